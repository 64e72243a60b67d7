/*
 * Holds the notification-check reply. A Variables object exists from construction, and
 * deserialization fills its lastsynchronizationtimestamp and its list of Notification objects.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;
import java.util.List;

public class CheckNotificationListResponse implements JsonMessage, Serializable
{
	private static final long serialVersionUID = 6219681500983981735L;
	
	public String function;

	public Variables variables = new Variables();

	public class Variables extends VariableResponseBase
	{
		private static final long serialVersionUID = -5586043424246234222L;
		
		public long lastsynchronizationtimestamp;

		public List<Notification> notifications;
	}
}
