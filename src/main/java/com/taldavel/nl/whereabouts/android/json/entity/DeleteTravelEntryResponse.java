/*
 * Holds the reply to a travel entry deletion as a function name plus a Variables body. The body
 * inherits the common response fields from VariableResponseBase and adds the returned travel
 * entries.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Delete Travel Entry Response
 * 
*/
public class DeleteTravelEntryResponse implements JsonMessage, Serializable {
	private static final long serialVersionUID = 210393753762325002L;

	// Data
	public String function = "deletetravelentry";
	public Variables variables = new Variables();

	/// Variables -------------------------------------------------------------------------------------------------------------------------------

	public class Variables extends VariableResponseBase implements Serializable {
		
		private static final long serialVersionUID = 4761649401713580542L;
		/**
		 * Travel entries carried in the reply; null unless the message supplies them.
		 */
		public List<TravelEntry> travelentry;
	}
}
