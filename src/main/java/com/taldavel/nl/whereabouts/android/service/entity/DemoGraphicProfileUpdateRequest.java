/*
 * Serializable request that carries a DemoGraphicProfile. The no-argument constructor leaves the
 * profile null, so getProfile returns null for a request built that way.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import com.taldavel.nl.whereabouts.android.json.entity.DemoGraphicProfile;

import java.io.Serializable;

public class DemoGraphicProfileUpdateRequest implements Serializable {
	private static final long	serialVersionUID	= -7495147048615002881L;
	private DemoGraphicProfile m_DemoGraphicProfile;
	
	public DemoGraphicProfileUpdateRequest(){
		
	}
	
	public DemoGraphicProfileUpdateRequest(DemoGraphicProfile profile) {
		m_DemoGraphicProfile = profile;
	}
	
	public DemoGraphicProfile getProfile() {
		return this.m_DemoGraphicProfile;
	}

	
}
