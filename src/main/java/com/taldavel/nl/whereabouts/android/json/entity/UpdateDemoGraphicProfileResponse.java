/*
 * Holds a response's function name and a Variables payload with a demographic profile, plus the
 * response codes and descriptions inherited from VariableResponseBase.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

public class UpdateDemoGraphicProfileResponse implements JsonMessage, Serializable {

	private static final long serialVersionUID = -3795672746687378525L;
	public String function;
	public Variables variables;

	public class Variables extends VariableResponseBase implements JsonMessage, Serializable {

		private static final long serialVersionUID = 7548860178326324200L;
		public DemoGraphicProfile demographicprofile;

	}

}
