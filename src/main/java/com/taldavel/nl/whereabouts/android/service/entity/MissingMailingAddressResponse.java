/*
 * Mailing-address update result without payload: the exception and string forms set EXCEPTION with
 * a message, and the others take any type with or without a message.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

public class MissingMailingAddressResponse extends ResponseBase<ResponseType> {
	
	private static final long serialVersionUID = 7494602888953937006L;
	
	public MissingMailingAddressResponse(Exception e) {
		super(ResponseType.EXCEPTION, e.getMessage());
	}
	
	public MissingMailingAddressResponse(ResponseType type, String msg) {
		super(type, msg);
	}

	public MissingMailingAddressResponse(ResponseType type) {
		super(type);
	}

	public MissingMailingAddressResponse(String error) {
		super(ResponseType.EXCEPTION, error);
	}
	
	
}
