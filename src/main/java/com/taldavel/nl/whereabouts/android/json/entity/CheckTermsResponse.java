/*
 * Holds the terms-check reply: a needsaccept flag, the terms text, a version number and a list of
 * Long values named response, all false, null or zero until deserialized.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;
import java.util.List;

public class CheckTermsResponse implements JsonMessage, Serializable
{
	private static final long serialVersionUID = 714102111933527233L;

	public String function;
	
	public Variables variables;
	
	public class Variables implements JsonMessage, Serializable
	{
		private static final long serialVersionUID = 1L;

		public boolean needsaccept;

		public String terms;

		public long version;

		public List<Long> response;
	}
}
