/*
 * Requests the notification list; the body carries the last synchronization timestamp.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

/**
 * GET Notification List Request
 * 
*/
public class GetNotificationListRequest implements JsonMessage, Serializable {
	private static final long serialVersionUID = 3824882569473004631L;

	// Data
	public String function = "getnotifications";
	/**
	 * No constructor sets the timestamp, so it stays 0 until a caller assigns
	 * variables.lastsynchronizationtimestamp.
	 */
	public Variables variables = new Variables();

	
	/// Variables -------------------------------------------------------------------------------------------------------------------------------

	public class Variables implements JsonMessage, Serializable {
		private static final long serialVersionUID = 7588379157808359311L;
		// Data
		public long lastsynchronizationtimestamp;
	}

}
