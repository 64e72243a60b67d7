/*
 * Builds the "checklocalization" request. The constructor stores a version number and a language
 * string under variables, and Gson writes them as the keys version and language.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

public class CheckLocalizationRequest implements JsonMessage, Serializable
{
	private static final long serialVersionUID = -5689589209620187099L;
	
	public String function = "checklocalization";

	public Variables variables = new Variables();

	public class Variables implements JsonMessage, Serializable
	{
		private static final long serialVersionUID = -3889346106334146482L;
		
		public long version;

		public String language;
	}

	public CheckLocalizationRequest(long version, String language)
	{
		variables.version = version;
		variables.language = language;
	}
}
