/*
 * Reply to the available-localization request: a function name and a body that adds a list of
 * language strings to the common response fields.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Get Available Localization Response
 * 
*/
public class GetAvailableLocalizationResponse implements JsonMessage, Serializable {
	
	// Constants //
	private static final long serialVersionUID = 5889561061438565726L;
	
	// Metadata //
	public String function = "getavailablelocalization";
	
	/**
	 * Null until assigned, unlike the request's eagerly created body.
	 */
	public Variables variables;
	
	
	/// Variables -------------------------------------------------------------------------------------------------------------------------------

	public class Variables extends VariableResponseBase {
		private static final long serialVersionUID = -3886055590602774667L;
		
		/**
		 * Available language identifiers as plain strings.
		 */
		public List<String> languages;
		
	}

}
