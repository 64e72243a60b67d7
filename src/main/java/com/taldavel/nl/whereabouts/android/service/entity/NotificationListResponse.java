/*
 * Notification list reply: the list form sets OK, while the string and exception forms set
 * EXCEPTION and leave the list null, so check the type before reading it.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import com.taldavel.nl.whereabouts.android.json.entity.Notification;

import java.io.Serializable;
import java.util.List;

public class NotificationListResponse extends ResponseBase<ResponseType> implements Serializable {
	
	private static final long serialVersionUID = 6944917487327043622L;
	
	private List<Notification> m_notificationList;
	
	public NotificationListResponse(String error) {
		super(ResponseType.EXCEPTION, error);
	}

	public NotificationListResponse(Exception ex) {
		super(ResponseType.EXCEPTION, ex.getMessage());
	}

	/**
	 * Stores the given list as is; a null list still yields OK.
	 */
	public NotificationListResponse(List<Notification> list) {
		super(ResponseType.OK);
		m_notificationList = list;
	}
	
	public List<Notification> getNotificationList() {
		return m_notificationList;
	}

}
