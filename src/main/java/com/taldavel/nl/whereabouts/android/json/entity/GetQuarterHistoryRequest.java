/*
 * Requests the history for a quarter identified by a date. The constructor writes the date into
 * the eagerly created body.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

/**
 * GET Quarter History Request
 * 
*/
public class GetQuarterHistoryRequest implements JsonMessage, Serializable {
	private static final long serialVersionUID = 2342219147914059030L;

	// Data
	public String function = "getquarterhistory";
	public Variables variables = new Variables();
	
	
	/**
	 * The date is passed through unchanged as a long; variables already exists because it is
	 * initialised at its declaration.
	 */
	public GetQuarterHistoryRequest(long date){
		variables.date = date;
	}

	
	/// Variables -------------------------------------------------------------------------------------------------------------------------------

	public class Variables implements JsonMessage, Serializable {
		private static final long serialVersionUID = 7588379157808359311L;
		// Data
		public long date;
	}

}
