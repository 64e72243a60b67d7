/*
 * Empty serializable request for the notification list; it carries no fields.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import java.io.Serializable;

public class NotificationListRequest implements Serializable {
	
	private static final long serialVersionUID = 7001583314470415281L;

}
