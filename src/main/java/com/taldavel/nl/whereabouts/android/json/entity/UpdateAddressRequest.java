package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

/**
 * @Description Business mapped to model update address request
 * 
 */
public class UpdateAddressRequest implements JsonMessage, Serializable {
	
	private static final long serialVersionUID = -2974817631449026299L;
	/**
	 * function is the name of update address
	 */
	public String function = "updateaddress";
	/**
	 * variables is all the detail of update address detailed information
	 */
	public Variables variables = new Variables();
	public UpdateAddressRequest(Address address){
		// Stores the caller's Address object itself, so changes made to it before serialization
		// appear in the request.
		variables.address = address;
	}
	
	public class Variables implements JsonMessage, Serializable{
		

		private static final long serialVersionUID = 4392803882038139723L;
		
		/**
		 * Address is a address object
		 */
		public Address address;
	}

}
