/*
 * Holds the "addentry" reply once deserialized: function and variables start null, and
 * variables.entries lists the Entry objects the response carries.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;
import java.util.List;

public class AddEntryResponse implements JsonMessage, Serializable
{
	private static final long serialVersionUID = -536875727129667867L;
	
	public String function;

	public Variables variables;

	public class Variables extends VariableResponseBase implements JsonMessage, Serializable
	{
		private static final long serialVersionUID = 5481953099111847674L;
		
		public List<Entry> entries;
	}
}
