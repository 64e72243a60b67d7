package com.taldavel.nl.whereabouts.android.json.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Json logout request
 * 
*/
public class LogoutRequest implements JsonMessage {

	/**
	 * Always sent as an empty object next to function "logout".
	 */
	@SerializedName("variables")
	public Variables variables = new Variables();
	@SerializedName("function")
	public String function = "logout";
	
	
	// Sub Class
	
	/**
	 * Sub Class Variables
	 * 
	*/
	public class Variables {
		
	}

}
