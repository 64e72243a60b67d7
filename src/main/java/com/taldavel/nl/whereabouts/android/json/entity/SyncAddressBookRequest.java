package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

/**
 * @Description This class handles all the operations with Synchronize Address
 *              Book Request message in json format
 * 
 */
public class SyncAddressBookRequest implements JsonMessage, Serializable {

	private static final long serialVersionUID = -7064270466360878623L;
	/**
	* function is the function request of syncaddressbook
	*/
	public String function = "syncaddressbook";
	
	/**
	* variables is the variable request of syncaddressbook
	*/
	public Variables variables;
	public SyncAddressBookRequest(long lastsynchronizationtimestamp){
		// variables has no initializer, so this always creates it. background is left false.
		if (variables == null) {
			variables = new Variables();
		}
		variables.lastsynchronizationtimestamp = lastsynchronizationtimestamp;
	}
	
	public class Variables implements JsonMessage, Serializable {

		private static final long serialVersionUID = -1994073476680594698L;
		
		/**
		 * is background 
		 */
		public boolean background;
		
		/**
		 * the synchronious time.
		 */
		public long lastsynchronizationtimestamp;
	}
}
