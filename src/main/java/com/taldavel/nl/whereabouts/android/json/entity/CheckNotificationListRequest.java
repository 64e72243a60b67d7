/*
 * Builds the "checknotifications" request, whose only variable is the lastsynchronizationtimestamp
 * passed to the constructor as a long.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

public class CheckNotificationListRequest implements JsonMessage, Serializable
{
	private static final long serialVersionUID = -9093255206106092538L;
	
	public String function = "checknotifications";

	public Variables variables = new Variables();

	public class Variables implements JsonMessage, Serializable
	{
		private static final long serialVersionUID = 6532902226302607156L;
		
		public long lastsynchronizationtimestamp;
	}

	/**
	 * The timestamp is sent unchanged, with no unit conversion.
	 */
	public CheckNotificationListRequest(long lastSynTimestamp)
	{
		variables.lastsynchronizationtimestamp = lastSynTimestamp;
	}
}
