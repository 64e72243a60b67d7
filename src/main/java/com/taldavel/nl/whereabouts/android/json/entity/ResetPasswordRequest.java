package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

/**
 * @Description This functionality illustrates about the Request structure when a 
 * password is forgotten by the user
 * 
 */
public class ResetPasswordRequest implements JsonMessage, Serializable {
	
	private static final long serialVersionUID = -4825259616673761855L;
	
	/**
	* function is the function request of resetpassoword
	*/
	public String function = "resetpassword";
	
	/**
	* variables is the variable request of resetpassoword
	*/
	public Variables variables;
	public ResetPasswordRequest(String username, String emailaddress){
		// The field has no initializer, so variables is always null here and a new Variables is
		// created.
		if (variables == null) {
			variables = new Variables();
		}
		variables.username = username;
		variables.emailaddress = emailaddress;
	}
		
	/**
	 * Non-static inner class, so each Variables is bound to the request that created it.
	 */
	public class Variables implements JsonMessage{
		/**
		 * username is use to login 
		 */
		public String username;
	
		/**
		 * email is email address
		 */
		public String emailaddress;
	}
}
