/*
 * Builds the "declineentry" request from an Entry, held by reference, and the allrecurring flag.
 * The constructor sets both, and they are sent under variables.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

public class DeclineEntryRequest implements JsonMessage, Serializable
{
	private static final long serialVersionUID = -1546438790362812905L;
	
	public String function = "declineentry";

	public Variables variables = new Variables();

	public class Variables implements JsonMessage, Serializable
	{
		private static final long serialVersionUID = 3386591905044267220L;
		
		public Entry entry;
		
		public boolean allrecurring;
	}

	public DeclineEntryRequest(Entry entry, boolean bAllRecurring)
	{	
		variables.entry 	     = entry;
		variables.allrecurring   = bAllRecurring;
	}
}
