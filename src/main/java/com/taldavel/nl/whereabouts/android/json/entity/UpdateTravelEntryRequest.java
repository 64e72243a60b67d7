/*
 * Builds the request for the updatetravelentry2 function, wrapping a single TravelEntry in the
 * Variables payload.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

public class UpdateTravelEntryRequest implements JsonMessage, Serializable {

	private static final long serialVersionUID = 2977257130538842356L;
	public String function;
	public Variables variables;

	public UpdateTravelEntryRequest(final TravelEntry travelentry) {
		function = "updatetravelentry2";
		variables = new Variables();
		variables.travelentry = travelentry;
	}

	/**
	 * Variables implements Serializable but not JsonMessage.
	 */
	public class Variables implements Serializable {

		private static final long serialVersionUID = 2510955729048470672L;
		public TravelEntry travelentry;
	}
}
