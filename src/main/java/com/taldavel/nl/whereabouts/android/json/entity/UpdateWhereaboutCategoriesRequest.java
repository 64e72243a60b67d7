/*
 * Builds the updatewhereaboutcategories request, which sends only a last-modified date.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

public class UpdateWhereaboutCategoriesRequest implements JsonMessage, Serializable {

	private static final long serialVersionUID = 585672918057788932L;
	public String function;
	public UpdateWhereaboutCategoriesRequest.Variables variables;

	public UpdateWhereaboutCategoriesRequest(final long lastmoddate) {
		function = "updatewhereaboutcategories";
		// variables has no initializer, so a new Variables is created here before the date is
		// stored.
		if (variables == null)
	{
		variables = new UpdateWhereaboutCategoriesRequest.Variables();	
	}
		// lastmoddate is stored as given, with no check on zero or negative values.
		variables.lastmoddate = lastmoddate;
	}

	public class Variables implements JsonMessage, Serializable {
		private static final long serialVersionUID = -4254306920934519933L;
		public long lastmoddate;
	}
}
