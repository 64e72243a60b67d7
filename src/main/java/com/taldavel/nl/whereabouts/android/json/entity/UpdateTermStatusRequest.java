/*
 * Builds the updatetermstatus request from a terms version, a language, an acceptance flag and a
 * datetime, copying each argument into the Variables payload.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

public class UpdateTermStatusRequest implements JsonMessage, Serializable {

	private static final long serialVersionUID = 6233066987855499393L;
	public String function;
	public Variables variables;

	public UpdateTermStatusRequest(final long version, final String language, final boolean isAccepted,
			final long datetime) {
		function = "updatetermstatus";
		variables = new Variables();

		variables.version = version;
		variables.language = language;
		// The isAccepted argument is stored in the field accepted, and that field name is the JSON
		// key Gson writes.
		variables.accepted = isAccepted;
		variables.datetime = datetime;
	}

	public class Variables implements JsonMessage, Serializable {
		private static final long serialVersionUID = -1121145010918067446L;
		public long version;
		public String language;
		public boolean accepted;
		public long datetime;
	}

}
