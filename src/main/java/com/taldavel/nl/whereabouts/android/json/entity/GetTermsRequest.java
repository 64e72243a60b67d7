/*
 * Requests the terms text in one language. The constructor writes the language into the eagerly
 * created body.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

/**
 * Get terms request
 * 
*/
public class GetTermsRequest implements JsonMessage, Serializable {
	private static final long serialVersionUID = -2753169444801380464L;

	// Data
	public String function = "getterms";
	public Variables variables = new Variables();
	
	
	/**
	 * Constructor
	 * @param language
	 */
	public GetTermsRequest(String language) {
		// variables is initialised at its declaration, so this assignment cannot meet a null body;
		// the language is stored as given.
		this.variables.language = language;
	}
	

	/// Variables -------------------------------------------------------------------------------------------------------------------------------

	public class Variables implements JsonMessage, Serializable {
		private static final long serialVersionUID = -5762668158590703289L;
		
		// Data
		public String language;

	}

}
