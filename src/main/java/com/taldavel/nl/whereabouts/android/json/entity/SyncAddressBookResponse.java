package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @Description This class handles all the operations with Synchronize Address
 *              Book Response message in json format
 * 
 */
public class SyncAddressBookResponse implements JsonMessage, Serializable {

	private static final long serialVersionUID = -6347071038621793115L;
	
	/**
	* function is the function response of syncaddressbook
	*/
	public String function = "syncaddressbook";
	
	/**
	* variables is the variable response of syncaddressbook
	*/
	public Variables variables;
	
	/**
	 * response holds the server codes as a List<Integer>, the type
	 * RequestResponseCodesType.parseFirst accepts. A null or empty list reads as OK there.
	 */
	public class Variables implements JsonMessage, Serializable {

		private static final long serialVersionUID = 3141122654259043360L;
		/**
		 * the synchronious time.
		 */
		public long synchronizationtimestamp;
		/**
		 * The address book of the logon user
		 */
		public List<Address> addressbook;
		
		/**
		 * the response code of server return.
		 */
		public List<Integer> response;
		
	}
}
