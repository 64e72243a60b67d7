/*
 * Status-only response for a password change. The type-only constructor forwards an empty message,
 * and the no-argument constructor reports OK without passing a message.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import java.io.Serializable;

public class ChangePasswordResponse extends ResponseBase<ChangePasswordResponseType> implements Serializable {
	
	private static final long	serialVersionUID	= -366666227449409937L;
	
	public ChangePasswordResponse(ChangePasswordResponseType type){
		this(type,"");
	}
	public ChangePasswordResponse(ChangePasswordResponseType type,String msg){
		super(type,msg);
	}
	
	public ChangePasswordResponse() {
		super(ChangePasswordResponseType.OK);
	}
}
