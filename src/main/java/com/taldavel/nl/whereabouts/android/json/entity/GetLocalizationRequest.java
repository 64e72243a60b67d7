/*
 * Requests localized texts for one language. The constructor writes the language into the eagerly
 * created body, which is sent with the fixed function name.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

/**
 * Get Language Request
 * 
*/
public class GetLocalizationRequest implements JsonMessage, Serializable {
	private static final long serialVersionUID = -3214828783113750368L;

	// Data
	public String function = "getlocalization";
	public Variables variables = new Variables();
	
	
	/**
	 * Constructor
	 * @param language
	 */
	public GetLocalizationRequest(String language) {
		// Safe because variables is initialised at its declaration before this body runs; a null
		// language is stored as given.
		this.variables.language = language;
	}
	

	/// Variables -------------------------------------------------------------------------------------------------------------------------------

	public class Variables implements JsonMessage, Serializable {
		private static final long serialVersionUID = -7526223774045301911L;

		// Data
		public String language;
	}
	
}
