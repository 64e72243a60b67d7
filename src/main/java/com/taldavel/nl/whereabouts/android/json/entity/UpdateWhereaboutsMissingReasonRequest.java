/*
 * Builds the updatewhereaboutsmissingreason request from a date, a MissingType, a category id and
 * a free-text reason, copying each into the Variables payload.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpdateWhereaboutsMissingReasonRequest implements JsonMessage, Serializable {

	private static final long serialVersionUID = -8763840244240545059L;
	public String function;
	public Variables variables;

	public UpdateWhereaboutsMissingReasonRequest(final long timestamp, final MissingType type, final long category,
			final String reason) {
		function = "updatewhereaboutsmissingreason";
		variables = new Variables();

		// The timestamp argument is stored in the field date, and that field name is also its JSON
		// key.
		variables.date = timestamp;
		variables.missingType = type;
		variables.category = category;
		variables.reason = reason;
	}

	public class Variables implements JsonMessage, Serializable {
		private static final long serialVersionUID = 72469404791704440L;

		public long date;
		/**
		 * Gson writes missingType under the JSON key type.
		 */
		@SerializedName("type")
		public MissingType missingType;
		public long category;
		public String reason;
	}
}
