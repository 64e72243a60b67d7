/*
 * Holds the travel-entry add reply. function and variables start null; after deserialization,
 * variables.travelentry holds a list of TravelEntry objects.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;
import java.util.List;

public class AddTravelEntryResponse implements JsonMessage, Serializable
{
	private static final long serialVersionUID = -7402115674276454204L;
	
	public String function;

	public Variables variables;

	public class Variables extends VariableResponseBase implements JsonMessage, Serializable
	{
		private static final long serialVersionUID = -1436272944768114706L;
		
		public List<TravelEntry> travelentry;
	}
}
