/*
 * Localization result with no payload: the no-argument form means OK, the string and exception
 * forms mean EXCEPTION, and the two-argument form takes any type and message.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import java.io.Serializable;

public class LocalizationResponse extends ResponseBase<ResponseType> implements Serializable {
	
	private static final long serialVersionUID = -1146071902375247689L;

	public LocalizationResponse() {
		super(ResponseType.OK);
	}

	public LocalizationResponse(ResponseType type, String message) {
		super(type, message);
	}

	public LocalizationResponse(String error) {
		super(ResponseType.EXCEPTION, error);
	}

	public LocalizationResponse(Exception ex) {
		super(ResponseType.EXCEPTION, ex.getMessage());
	}
	
}
