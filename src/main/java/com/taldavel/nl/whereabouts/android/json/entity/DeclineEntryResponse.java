/*
 * Holds the entry-decline reply. Its Entry list is read from the key "entry", not "entries" as in
 * AddEntryResponse and DeleteEntryResponse.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;
import java.util.List;

public class DeclineEntryResponse implements JsonMessage, Serializable
{
	private static final long serialVersionUID = 5977836831572016916L;
	
	public String function;

	public Variables variables;

	public class Variables extends VariableResponseBase implements JsonMessage, Serializable
	{
		private static final long serialVersionUID = -4495084772729322139L;
		
		public List<Entry> entry;
	}
}
