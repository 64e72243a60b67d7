/*
 * Response to a profile update that uses DemoGraphicProfileUpdateResponseType statuses. The
 * profile constructor marks the result OK and keeps the profile. The Exception and String
 * constructors mark EXCEPTION, using the exception's message or the given text, and leave the
 * profile null.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import com.taldavel.nl.whereabouts.android.json.entity.DemoGraphicProfile;

import java.io.Serializable;

public class DemoGraphicProfileUpdateResponse  extends ResponseBase<DemoGraphicProfileUpdateResponseType> implements Serializable{
	
	private static final long	serialVersionUID	= -7448287957955557404L;
	private DemoGraphicProfile m_demographicprofile;
	
	
	public DemoGraphicProfileUpdateResponse(Exception e) {
		super(DemoGraphicProfileUpdateResponseType.EXCEPTION,e.getMessage());
	}
	
	public DemoGraphicProfileUpdateResponse(String msg) {
		super(DemoGraphicProfileUpdateResponseType.EXCEPTION,msg);
	}
	
	public DemoGraphicProfileUpdateResponse(DemoGraphicProfile profile) {
		super(DemoGraphicProfileUpdateResponseType.OK);
		this.m_demographicprofile= profile;
	}
	
	public DemoGraphicProfile getProfile(){
		return m_demographicprofile;
	}
}
