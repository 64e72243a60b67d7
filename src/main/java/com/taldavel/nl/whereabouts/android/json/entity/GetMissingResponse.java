/*
 * Reply to the missing-data request: a function name and a body with a list of Missing items and a
 * list of integers. Its body does not extend VariableResponseBase.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class GetMissingResponse implements JsonMessage, Serializable {
	private static final long serialVersionUID = 4016228813871556107L;
	// Metadata
	public String function;
	
	
	/**
	 * Created eagerly along with an empty missing list, so a fresh response has a non-null empty
	 * list.
	 */
	public Variables variables = new Variables();
	
	public class Variables implements JsonMessage, Serializable {
		private static final long serialVersionUID = 1390574419263932321L;
		
		public ArrayList<Missing> missing = new ArrayList<Missing>();
		
		/**
		 * Unlike missing, left null until assigned.
		 */
		public ArrayList<Integer> response;
	}
}
