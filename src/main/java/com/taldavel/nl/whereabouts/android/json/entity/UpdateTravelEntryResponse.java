/*
 * Response for the updatetravelentry2 function; the no-argument constructor presets the function
 * name and an empty Variables.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;
import java.util.List;

public class UpdateTravelEntryResponse implements JsonMessage, Serializable {

	private static final long serialVersionUID = -6595303854656206210L;
	public String function;
	public Variables variables;

	public UpdateTravelEntryResponse() {
		function = "updatetravelentry2";
		variables = new Variables();
	}

	public class Variables extends VariableResponseBase implements JsonMessage, Serializable {

		private static final long serialVersionUID = -7168485594157300181L;
		/**
		 * The request sends one TravelEntry, but the response field with the same name is a list.
		 */
		public List<TravelEntry> travelentry;
	}
}
