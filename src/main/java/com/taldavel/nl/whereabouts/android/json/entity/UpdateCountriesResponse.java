package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @Description This class contains all the attributes required to represent a
 *              update countries response message.
 * 
 */
public class UpdateCountriesResponse implements JsonMessage, Serializable {

	private static final long serialVersionUID = 5178801040699382860L;
	/**
	 * function is the function response of update countries
	 */
	public String function;

	/**
	 * variables is the variables response of update countries
	 */
	public Variables variables;

	public class Variables implements JsonMessage, Serializable {

		/**
		 * response is an int[], not a List, so it must be converted before
		 * RequestResponseCodesType.parseFirst can read it.
		 */
		private static final long serialVersionUID = -6762994815477045682L;
		
		/**
		 * countries is the country list
		 */
		public List<Country> countries;
		
		/**
		 * response is the message response array.
		 */
		public int[] response;
	}
}
