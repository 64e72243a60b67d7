/*
 * Builds the "deletetravelentry" request with the given TravelEntry under variables. The field is
 * package-private, but Gson still serializes it because Gson reads fields regardless of access.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

public class DeleteTravelEntryRequest implements JsonMessage, Serializable
{
	private static final long serialVersionUID = 6911898865092932046L;

	public String function = "deletetravelentry";

	public Variables variables = new Variables();

	public class Variables implements Serializable
	{
		private static final long serialVersionUID = 2724948430473763392L;
		
		TravelEntry travelentry;
	}

	public DeleteTravelEntryRequest(TravelEntry travelentry)
	{
		variables.travelentry = travelentry;
	}
}
