/*
 * Response that wraps a DemoGraphicProfile with a DemoGraphicProfileResponseType status. Only the
 * profile constructor sets the profile, and it marks the result OK. The Exception and String
 * constructors mark EXCEPTION with a message. The type-only constructor leaves the profile null
 * whatever status it is given.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import com.taldavel.nl.whereabouts.android.json.entity.DemoGraphicProfile;

import java.io.Serializable;

public class DemoGraphicProfileGetResponse extends ResponseBase<DemoGraphicProfileResponseType> implements Serializable {
	
	private static final long	serialVersionUID	= -5555257013333825825L;
	
	private DemoGraphicProfile m_Profile;
	
	public DemoGraphicProfileGetResponse(DemoGraphicProfileResponseType type){
		super(type);
	}
	
	public DemoGraphicProfileGetResponse(DemoGraphicProfile profile) {
		super(DemoGraphicProfileResponseType.OK);
		m_Profile = profile;
	}

	public DemoGraphicProfileGetResponse(Exception ex) {
		super(DemoGraphicProfileResponseType.EXCEPTION, ex.getMessage());
	}
	
	public DemoGraphicProfileGetResponse(String error) {
		super(DemoGraphicProfileResponseType.EXCEPTION, error);
	}
	
		
	public DemoGraphicProfile getProfile() {
		return m_Profile;
	}
}
