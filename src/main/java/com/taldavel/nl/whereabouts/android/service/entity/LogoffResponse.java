/*
 * Logoff result: the type constructor sets any outcome, while the string and exception forms
 * always mean EXCEPTION with that message.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

public class LogoffResponse extends ResponseBase<ResponseType> {

	private static final long serialVersionUID = -217563349486530419L;

	public LogoffResponse(String errorMsg) {
		super(ResponseType.EXCEPTION, errorMsg);
	}

	public LogoffResponse(Exception ex) {
		super(ResponseType.EXCEPTION, ex.getMessage());
	}

	public LogoffResponse(ResponseType type) {
		super(type);
	}
	

}
