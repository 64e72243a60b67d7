/*
 * Reply to the quarter status request: a function name and a Variable body that adds one
 * QuarterStatusType to the common response fields.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

/**
 * GET Quarter Status Response
 * 
*/
public class GetQuarterStatusResponse implements JsonMessage, Serializable{
	private static final long serialVersionUID = 2274591970616437179L;

	// Data
	public String function = "getquarterstatus";
	/**
	 * Created eagerly, so status is null until filled.
	 */
	public Variable variables = new Variable();
	

	/// Variables -------------------------------------------------------------------------------------------------------------------------------
	public class Variable extends VariableResponseBase implements JsonMessage, Serializable
	{
		private static final long serialVersionUID = -7268504648623583958L;
		// Data
		public QuarterStatusType status;
	}
}
