/*
 * Response for the updateentry function; the no-argument constructor presets the function name and
 * an empty Variables, whose entries list stays null unless set.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.util.List;

public class UpdateEntryResponse implements JsonMessage {

	public String function;
	public Variables variables;

	public UpdateEntryResponse() {
		function = "updateentry";
		variables = new Variables();
	}

	public class Variables extends VariableResponseBase implements JsonMessage {

		private static final long serialVersionUID = -2202208097979941816L;
		public List<Entry> entries;
	}
}
