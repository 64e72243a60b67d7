/*
 * Response for the updatewhereaboutcategories function, carrying a list of Category objects and a
 * list of integer response codes.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;
import java.util.List;

public class UpdateWhereaboutCategoriesResponse implements JsonMessage, Serializable {

	private static final long serialVersionUID = -1460003602094339847L;
	public String function;
	public UpdateWhereaboutCategoriesResponse.Variables variables ;

	public UpdateWhereaboutCategoriesResponse() {
		// Only variables is preset here; function is not assigned and stays null unless set.
		variables = new Variables();
	}
	/**
	 * Variables does not extend VariableResponseBase, so the description list and its helpers are
	 * not available on it.
	 */
	public class Variables implements JsonMessage, Serializable {

		private static final long serialVersionUID = 4236350629958754106L;
		public List<Category> categories;
		public List<Integer> response;
	}

}
