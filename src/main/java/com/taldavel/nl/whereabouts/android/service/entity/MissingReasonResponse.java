/*
 * Missing-reason result holding only a type and message, from its single constructor.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

public class MissingReasonResponse extends ResponseBase<ResponseType> {
	
	private static final long serialVersionUID = 2425362780861265647L;
	
	public MissingReasonResponse(ResponseType type, String msg) {
		super(type, msg);
	}

}
