/*
 * Builds the request for the updateentry function, whose payload carries one Entry and the
 * allrecurring flag.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

public class UpdateEntryRequest implements JsonMessage {

	public String function;
	public Variables variables;

	public UpdateEntryRequest() {
		function = "updateentry";
		variables = new Variables();
	}

	public UpdateEntryRequest(final Entry entry, boolean allrecurring) {
		// Runs the no-argument constructor first, so function is already updateentry and variables
		// already exists before the fields are copied.
		this();
		if (variables == null) {
			variables = new Variables();
		}
		variables.entry = entry;
		variables.allrecurring = allrecurring;
	}

	public class Variables implements JsonMessage {

		public Entry entry;
		public boolean allrecurring;
	}
}
