/*
 * Reply to a logout: a function name and an empty body that carries only the common response
 * fields.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Json logout response
 * 
*/
public class LogoutResponse implements JsonMessage {

	@SerializedName("variables")
	public Variables variables = new Variables();
	@SerializedName("function")
	public String function;

	/**
	 * Explicit no-argument constructor; variables is already created by its initialiser.
	 */
	public LogoutResponse(){
	}
	
	
	// Sub Class
	
	/**
	 * Sub Class Variables
	 * 
	*/
	public class Variables extends VariableResponseBase {
		
		// Private Constants
		private static final long serialVersionUID = 7163335156434959188L;
	}

}
