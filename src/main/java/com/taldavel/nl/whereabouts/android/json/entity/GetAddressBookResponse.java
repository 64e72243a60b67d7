/*
 * Reply to an address book request: a function name and a body that adds a list of Address records
 * to the common response fields.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;
import java.util.List;

/**
 * GET Address Book Response
 * 
*/
public class GetAddressBookResponse implements JsonMessage, Serializable {
	private static final long serialVersionUID = -1309949135644119729L;

	// Data
	public String function;
	/**
	 * Null until assigned.
	 */
	public Variables variables;
	
	// Sub Classes -----------------------------------------------------------------------------------------------------------------------------

	public class Variables extends VariableResponseBase {
		private static final long serialVersionUID = -5011396875717458498L;
		/**
		 * Address book contents; null unless supplied.
		 */
		public List<Address> addressbook;
	}

	
}
