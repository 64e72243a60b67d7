/*
 * Request for the user's demographic profile: a fixed function name and an empty body built by its
 * no-argument constructor.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

/**
 * Get Demographic profile
 * 
*/
public class GetDemoGraphicProfileRequest implements JsonMessage, Serializable {
	private static final long serialVersionUID = -6929218788858666868L;

	// Data
	public String function = "getdemographicprofile";
	/**
	 * Created at declaration, so the body exists as soon as the request does.
	 */
	public Variables variables = new Variables();

	

	/// Variables -------------------------------------------------------------------------------------------------------------------------------

	public class Variables implements JsonMessage, Serializable {
		private static final long serialVersionUID = 3218178563346999365L;

		// Constructor
		public Variables() {}
	}

}
