/*
 * Serializable request type with no data fields.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import java.io.Serializable;

public class CountryRequest implements Serializable {
	private static final long		serialVersionUID	= -4572517552815846345L;
}
