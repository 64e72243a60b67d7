/*
 * Response for the updatestates function, holding a list of State objects and a list of integer
 * response codes; with no constructor, variables stays null unless set.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;
import java.util.List;

public class UpdateStatesResponse implements JsonMessage, Serializable {

	private static final long serialVersionUID = -7250517920122292959L;
	public String function;
	public Variables variables;

	public class Variables implements JsonMessage, Serializable {

		private static final long serialVersionUID = 8909910587287705666L;
		public List<State> states;
		public List<Integer> response;
	}

}
