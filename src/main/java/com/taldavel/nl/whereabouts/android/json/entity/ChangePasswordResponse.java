/*
 * Holds the password-change reply: a description text and a list of integer codes named response.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;
import java.util.List;

public class ChangePasswordResponse implements JsonMessage, Serializable
{
	private static final long serialVersionUID = 1761296235046251419L;
	
	public String function;

	public Variables variables;

	public class Variables implements JsonMessage, Serializable
	{
		private static final long serialVersionUID = 5604673686372988305L;
		
		public String description;

		public List<Integer> response;

		public String getFirstDescription()
		{
			return this.description;
		}
		
		/**
		 * Returns the same description as getFirstDescription.
		 */
		public String getErrorDescription() {
			return this.description;
		}

		/**
		 * The result is whatever RequestResponseCodesType.parseFirst makes of the response list;
		 * the OK value set first is always replaced.
		 */
		public RequestResponseCodesType getFirstError()
		{
			RequestResponseCodesType result = RequestResponseCodesType.OK;
			result = RequestResponseCodesType.parseFirst(response);

			return result;
		}
	}
}
