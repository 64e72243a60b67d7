/*
 * Serializable request object with no data of its own beyond its serialization version.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import java.io.Serializable;

public class AddressListRequest implements Serializable {
	private static final long		serialVersionUID	= 5037214200515958158L;
	
	public AddressListRequest() {
	}
}
