/*
 * Reply to the notification list request: a function name and a body that adds a list of
 * Notification items to the common response fields.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;
import java.util.List;

/**
 * GET Notification List Response
 * 
*/
public class GetNotificationListResponse implements JsonMessage, Serializable {
	private static final long serialVersionUID = 6219681500983981735L;

	// Data
	public String function;
	/**
	 * Created eagerly, so the body exists but its notifications list is null until filled.
	 */
	public Variables variables = new Variables();

	
	/// Variables -------------------------------------------------------------------------------------------------------------------------------

	public class Variables extends VariableResponseBase {
		private static final long serialVersionUID = -5586043424246234222L;

		// Data
		public List<Notification> notifications;
	}
}
