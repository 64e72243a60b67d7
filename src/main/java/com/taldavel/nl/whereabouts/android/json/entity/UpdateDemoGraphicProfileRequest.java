package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

public class UpdateDemoGraphicProfileRequest implements JsonMessage,Serializable {

	private static final long serialVersionUID = 7734199038388124837L;
	
	/**
	 * function is the name of update demographic profile
	 */
	public String function = "updatedemographicprofile";
	/**
	 * variables is all the detail of update demographic profile information
	 */
	public Variables variables = new Variables();
	public UpdateDemoGraphicProfileRequest(DemoGraphicProfile demographicprofile){
		// Keeps the passed profile object itself, not a copy. A null argument is stored without a
		// check.
		variables.demographicprofile = demographicprofile;
	}
	
	public class Variables implements JsonMessage, Serializable{
		private static final long serialVersionUID = 5185261547661340142L;
		public DemoGraphicProfile demographicprofile;
	}
}
