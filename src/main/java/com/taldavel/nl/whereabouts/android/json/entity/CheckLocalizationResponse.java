/*
 * Holds the localization-check reply. variables carries a version number and a list of
 * GetLocalizationResponse.LocalizationItem entries, and it stays null until deserialization fills
 * it.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;
import java.util.List;

public class CheckLocalizationResponse implements JsonMessage, Serializable
{
	private static final long serialVersionUID = -8885525897703716145L;
	
	public String function;

	public Variables variables;

	public class Variables extends VariableResponseBase implements JsonMessage, Serializable
	{
		private static final long serialVersionUID = -4918867261240394403L;
		
		public List<GetLocalizationResponse.LocalizationItem> localization;
		
		public long version;
	}
}
