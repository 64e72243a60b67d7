/*
 * Builds the "deleteentry" request from an Entry, stored by reference, and the allrecurring flag.
 * The constructor sets both, and they are sent under variables.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

public class DeleteEntryRequest implements JsonMessage, Serializable
{
	private static final long serialVersionUID = -3877978010088475396L;
	
	public String function = "deleteentry";

	public Variables variables = new Variables();

	public class Variables implements JsonMessage, Serializable
	{
		private static final long serialVersionUID = -4761011398717384895L;
		
		public Entry entry;
		
		public boolean allrecurring;
	}

	public DeleteEntryRequest(Entry entry, boolean bAllRecurring)
	{	
		variables.entry 	     = entry;
		variables.allrecurring   = bAllRecurring;
	}
}
