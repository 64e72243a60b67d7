/*
 * Response for the updatequartermailingaddress function; its Variables adds no fields, so the
 * payload holds only the response codes and descriptions from VariableResponseBase.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

public class UpdateQuarterMailingAddressResponse implements JsonMessage, Serializable {

	private static final long serialVersionUID = 9109795851744452692L;
	public String function;
	public Variables variables;

	public UpdateQuarterMailingAddressResponse() {
		function = "updatequartermailingaddress";
		variables = new Variables();
	}

	public class Variables extends VariableResponseBase implements Serializable {
		private static final long serialVersionUID = -9162100819673904475L;
	}

}
