package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

/**
 * @Description manage notification json object
 * 
 */
public class Notification implements JsonMessage, Serializable {

	/**
	 * @Fields serialVersionUID : serial version UID
	 */
	private static final long serialVersionUID = 2809273262899836053L;
	/**
	 * sender is the sender of the notification
	 */
	public String sender;
	/**
	 * subject is a notification info
	 */
	public String subject;
	
	/**
	 * body is detail info of the notification
	 */
	public String body;
	
	/**
	 * The date time of when the notification is created or sent.
	 */
	public long datetime;

	/**
	 * id is the notificaiton's ID
	 */
	public long id;
}
