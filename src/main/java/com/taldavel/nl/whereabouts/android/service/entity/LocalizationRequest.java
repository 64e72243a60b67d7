/*
 * Empty serializable request; it carries no data, so only its type tells the receiver what is
 * asked.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import java.io.Serializable;

public class LocalizationRequest implements Serializable {
	
	private static final long serialVersionUID = -2988597951785629272L;

	public LocalizationRequest() {
		
	}
	
}
