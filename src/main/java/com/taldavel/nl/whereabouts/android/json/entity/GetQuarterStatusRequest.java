/*
 * Requests the status of a quarter identified by a date. The single constructor stores that date
 * in the body, whose class is named Variable.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

/**
 * GET Quarter Status Request
 * 
*/
public class GetQuarterStatusRequest implements JsonMessage, Serializable{
	private static final long serialVersionUID = -6333582858695733549L;

	// Data
	public String function = "getquarterstatus";
	public Variable variables = new Variable();
	
	/**
	 * Requires a date, because this is the only constructor; variables is already initialised when
	 * it runs.
	 */
	public GetQuarterStatusRequest(long date){
		variables.date = date;
	}

	
	/// Variables -------------------------------------------------------------------------------------------------------------------------------
	public class Variable implements JsonMessage, Serializable
	{
		private static final long serialVersionUID = -4729223659512327226L;
		public long date;
	}
}
