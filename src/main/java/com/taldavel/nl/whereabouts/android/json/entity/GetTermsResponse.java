/*
 * Reply to the terms request: a function name and a body with the terms text, whether they need
 * accepting, and their version.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

public class GetTermsResponse implements JsonMessage, Serializable {

	private static final long serialVersionUID = -3669807907531584387L;

	// Data
	public String function;
	/**
	 * Null until assigned.
	 */
	public Variables variables;


	/// Variables -------------------------------------------------------------------------------------------------------------------------------

	public class Variables extends VariableResponseBase implements JsonMessage, Serializable {
		
		private static final long serialVersionUID = 2941155547667074688L;

		public String terms;
		/**
		 * Flag that the terms must be accepted.
		 */
		public boolean needsaccept;
		public long version;
	}
}
