/*
 * Request for the address book: a fixed function name and an empty Variables body.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

/**
 * GET Address Book Request
 * 
*/
public class GetAddressBookRequest implements JsonMessage, Serializable {
	private static final long serialVersionUID = 6077335138535865698L;

	// Members
	public String function = "getaddressbook";
	/**
	 * Empty body, present from construction so the message carries a variables member.
	 */
	public Variables variables = new Variables();
	
	
	// Sub Classes -----------------------------------------------------------------------------------------------------------------------------

	public class Variables {
		// Constructor
		public Variables() {}
	}
	

}
