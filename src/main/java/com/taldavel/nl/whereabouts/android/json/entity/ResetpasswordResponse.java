package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

/**
 * @Description The Processed Response JSON format for Reset Password request
 * 
 */

public class ResetpasswordResponse implements JsonMessage, Serializable {
	
	private static final long serialVersionUID = -4594323647917943362L;

	/**
	* function is the function response of resetpassword
	*/
	public String function;
	
	/**
	* variables is the variable response of resetpassword
	*/
	public Variables variables;
	
	/**
	 * Besides text, this carries the response members inherited from VariableResponseBase.
	 */
	public class Variables extends VariableResponseBase implements JsonMessage, Serializable{

		private static final long serialVersionUID = -6615353124935559851L;
		
		/**
		 * text is the content of the reset password result
		 */
		public String text;
	}
}
