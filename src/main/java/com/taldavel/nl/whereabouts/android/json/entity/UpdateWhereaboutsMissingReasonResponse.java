/*
 * Response for the updatewhereaboutsmissingreason function; its Variables adds no fields, so the
 * payload holds only the inherited response codes and descriptions, and the constructor presets
 * both the function name and variables.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

public class UpdateWhereaboutsMissingReasonResponse implements JsonMessage, Serializable {

	private static final long serialVersionUID = 1601021887089788804L;
	public String function;
	public Variables variables;

	public UpdateWhereaboutsMissingReasonResponse() {
		function = "updatewhereaboutsmissingreason";
		variables = new Variables();
	}

	public class Variables extends VariableResponseBase implements JsonMessage, Serializable {
		private static final long serialVersionUID = 5672772779829159240L;
	}

}
