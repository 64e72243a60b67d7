/*
 * Response that carries only a ResponseType status and an optional message through ResponseBase.
 * The single-String constructor treats its argument as an error text and sets the status to
 * EXCEPTION.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import java.io.Serializable;

public class AgreeTermsConditionResponse extends ResponseBase<ResponseType > implements Serializable {

	private static final long	serialVersionUID	= 1879024119310358141L;
	
	public AgreeTermsConditionResponse(String m_error){
		super(ResponseType.EXCEPTION, m_error);
	}
	
	public AgreeTermsConditionResponse(ResponseType type, String msg){
		super(type,msg);
	}
	
	public AgreeTermsConditionResponse(ResponseType type){
		super(type);
	}
}
