/*
 * Builds the "addtravelentry" request by placing the given TravelEntry under
 * variables.travelentry. The object is stored by reference, so it is serialized in whatever state
 * it has at send time.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

public class AddTravelEntryRequest implements JsonMessage, Serializable
{
	private static final long serialVersionUID = 8140721723271266584L;

	public String function = "addtravelentry";
	
	public Variables variables = new Variables();

	public class Variables implements JsonMessage, Serializable
	{
		private static final long serialVersionUID = 7826580795043721153L;

		public TravelEntry travelentry;
	}

	public AddTravelEntryRequest(TravelEntry travelentry)
	{
		variables.travelentry = travelentry;
	}
}
