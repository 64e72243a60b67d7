/*
 * Holds the entry-delete reply; after deserialization, variables.entries lists the Entry objects
 * read from the key "entries".
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;
import java.util.List;

public class DeleteEntryResponse implements JsonMessage, Serializable
{
	private static final long serialVersionUID = 8174619329366815839L;
	
	public String function;

	public Variables variables;

	public class Variables extends VariableResponseBase implements JsonMessage, Serializable
	{
		private static final long serialVersionUID = 4298458244252685348L;
		
		public List<Entry> entries;
	}
}
