/*
 * Builds the "changepassword" request, which carries a username and a password under variables.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

public class ChangePasswordRequest implements JsonMessage, Serializable
{
	private static final long serialVersionUID = -5966220630493170441L;
	
	public String function = "changepassword";

	public Variables variables;

	public class Variables implements JsonMessage, Serializable
	{
		private static final long serialVersionUID = -7323059754351698193L;
		
		public String username;
		
		public String password;
	}

	/**
	 * variables has no initializer, so it is null here; the constructor creates it before setting
	 * both values.
	 */
	public ChangePasswordRequest(String username, String password)
	{
		if (variables == null) variables = new Variables();
		
		variables.username = username;
		variables.password = password;
	}
}
