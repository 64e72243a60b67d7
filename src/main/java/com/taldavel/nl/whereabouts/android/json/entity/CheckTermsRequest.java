/*
 * Builds the "checkterms" request, sending a version number and a language string that the
 * constructor stores under variables.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

public class CheckTermsRequest implements JsonMessage, Serializable
{
	private static final long serialVersionUID = -8593164103508790080L;
	
	public String function = "checkterms";

	public Variables variables = new Variables();

	public class Variables implements JsonMessage, Serializable
	{
		private static final long serialVersionUID = 5510609520889771732L;

		public long version;

		public String language;
	}

	/**
	 * Both arguments are stored unchanged; a null language stays null.
	 */
	public CheckTermsRequest(long version, String language)
	{
		variables.version = version;
		variables.language = language;
	}
}
