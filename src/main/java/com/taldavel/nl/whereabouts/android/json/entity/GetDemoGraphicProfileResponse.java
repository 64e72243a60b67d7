/*
 * Reply to the demographic profile request: a function name and a body that adds one
 * DemoGraphicProfile to the common response fields.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

/**
 * GET Demographic Profile Response
 * 
*/
public class GetDemoGraphicProfileResponse implements JsonMessage, Serializable {
	private static final long serialVersionUID = 616705972267295839L;

	// Data
	public String function;
	/**
	 * Null until assigned; the function field has no default either.
	 */
	public Variables variables;
	
	/// Variables -------------------------------------------------------------------------------------------------------------------------------

	public class Variables extends VariableResponseBase implements JsonMessage, Serializable {
		private static final long serialVersionUID = -4427550377569759223L;

		// Data
		public DemoGraphicProfile demographicprofile;
	}

}
