/*
 * Asks which localization languages are available; the request carries only its function name and
 * an empty body.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

/**
 * Get Available Localization Request
 * 
*/
public class GetAvailableLocalizationRequest implements JsonMessage, Serializable {
	private static final long serialVersionUID = 7624675062972444089L;

	// Data
	public String function = "getavailablelocalization";
	/**
	 * Empty body, created eagerly so a variables member is present in the message.
	 */
	public Variables variables = new Variables();
	

	/// Variables -------------------------------------------------------------------------------------------------------------------------------

	public class Variables implements JsonMessage, Serializable {
		private static final long serialVersionUID = -2581662660225129951L;
	}

}
