/*
 * Response that carries only a ResponseType status, passed straight to ResponseBase with no
 * message.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import java.io.Serializable;

public class DailyReminderResponse  extends ResponseBase<ResponseType> implements Serializable {

	private static final long	serialVersionUID	= -1581652981189315752L;
	
	public  DailyReminderResponse(ResponseType type){
		super(type);
	}
}
