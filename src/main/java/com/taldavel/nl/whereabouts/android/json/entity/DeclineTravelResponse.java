/*
 * Holds the travel-decline reply. Once deserialized, variables.travelentry is a list of
 * TravelEntry objects, even though the key name is singular.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;
import java.util.List;

public class DeclineTravelResponse implements JsonMessage, Serializable
{
	private static final long serialVersionUID = -4197201258579970366L;
	
	public String function;

	public Variables variables;

	public class Variables extends VariableResponseBase implements JsonMessage, Serializable
	{
		private static final long serialVersionUID = -3374373547022001186L;

		public List<TravelEntry> travelentry;
	}
}
