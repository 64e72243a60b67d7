/*
 * Builds the updatestates request, which sends only a last-modified date.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

public class UpdateStatesRequest implements JsonMessage, Serializable {

	private static final long serialVersionUID = 1168246187936255757L;
	public String function = "updatestates";
	public Variables variables;

	public UpdateStatesRequest(final long lastmoddate) {
		// The field initializer has already run before this body, so function is set to
		// updatestates without being assigned here.
		variables = new Variables();
		variables.lastmoddate = lastmoddate;
	}

	public class Variables implements JsonMessage, Serializable {

		private static final long serialVersionUID = 6856607945714483216L;
		public long lastmoddate;
	}
}
