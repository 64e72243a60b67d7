package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

/**
 * @Description This class handles all the operations with update countries Request message in json format
 * 
 */
public class UpdateCountriesRequest implements JsonMessage, Serializable {

	private static final long serialVersionUID = 7037390310724720931L;

	/**
	* function is the function request of updatecountries
	*/
	public String function = "updatecountries";
	
	/**
	* variables is the variable request of updatecountries
	*/
	public Variables variables;
	public UpdateCountriesRequest(long lastmoddate){
		// variables starts null, so this always creates it before setting lastmoddate.
		if (variables == null) {
			variables = new Variables();
		}
		variables.lastmoddate = lastmoddate;
	}
	
	public class Variables implements JsonMessage, Serializable {

		private static final long serialVersionUID = -4054710800822212501L;
		/**
		 * lastmoddate the last modify date
		 */
		public long lastmoddate;
	}
}
