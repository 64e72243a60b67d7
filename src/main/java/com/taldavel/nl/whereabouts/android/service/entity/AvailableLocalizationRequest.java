/*
 * Serializable request type that carries no data of its own.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import java.io.Serializable;

public class AvailableLocalizationRequest  implements Serializable {
	private static final long	serialVersionUID	= 7748029056732297683L;

}
