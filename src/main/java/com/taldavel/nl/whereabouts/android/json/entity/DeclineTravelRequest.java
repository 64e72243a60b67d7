/*
 * Builds the "declinetravelentry" request by placing the given TravelEntry under
 * variables.travelentry. The object is held by reference, so later edits to it show up when it is
 * serialized.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

public class DeclineTravelRequest implements JsonMessage, Serializable
{
	private static final long serialVersionUID = 4886746186189349143L;
	
	public String function = "declinetravelentry";

	public Variables variables = new Variables();

	public class Variables implements JsonMessage, Serializable
	{
		private static final long serialVersionUID = 1471469346960025610L;
		
		public TravelEntry travelentry;
	}

	public DeclineTravelRequest(TravelEntry travelentry)
	{
		variables.travelentry = travelentry;
	}
}
