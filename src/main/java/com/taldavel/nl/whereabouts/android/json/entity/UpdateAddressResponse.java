package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

/**
 * @Description This class contains all the functionalities required to represent a 
 * 				Update Address Response received from server 
 * 
 */
public class UpdateAddressResponse implements JsonMessage, Serializable {
 
	private static final long serialVersionUID = 9138440942557968276L;
	
	/**
	* function is the function response of updateaddress
	*/
	public String function;
	
	/**
	* variables is the variable response of updateaddress
	*/
	public Variables variables;
	
	/**
	 * The returned address sits beside the response members inherited from VariableResponseBase.
	 */
	public class Variables extends VariableResponseBase implements JsonMessage, Serializable{

		private static final long serialVersionUID = -193245926246319172L;
		/**
		 * the return address 
		 */
		public Address address;
	}
}
