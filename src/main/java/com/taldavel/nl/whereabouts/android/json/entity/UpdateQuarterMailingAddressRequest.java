/*
 * Builds the updatequartermailingaddress request from a timestamp and an Address, sending only the
 * address id rather than the whole address.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpdateQuarterMailingAddressRequest implements JsonMessage {

	public String function;
	public Variables variables;

	public UpdateQuarterMailingAddressRequest(final long timestamp, final Address address) {
		function = "updatequartermailingaddress";
		variables = new Variables();

		variables.timestamp = timestamp;
		// A null address throws NullPointerException here, because its id is read directly.
		variables.addressid = address.id;
	}

	public class Variables implements JsonMessage, Serializable {

		private static final long serialVersionUID = -354218951037933899L;

		/**
		 * Gson writes this field under the JSON key date, not timestamp.
		 */
		@SerializedName("date")
		public long timestamp;
		public long addressid;
	}
}
