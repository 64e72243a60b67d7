/*
 * Standalone response that does not extend ResponseBase and keeps its own status and message. The
 * list constructor sets only the list, so getType returns null rather than OK for it. The status
 * constructor leaves the list null. Its nested ResponseType is also reused by
 * AvailableLocalizationResponse.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import com.taldavel.nl.whereabouts.android.json.entity.Country;

import java.io.Serializable;
import java.util.List;

public class CountryResponse  implements Serializable {

	private static final long		serialVersionUID	= 5793400931526465294L;

	private ResponseType	m_Type;
	private String				m_Msg;
	private List<Country>	m_List;
	
	public CountryResponse(ResponseType type, String message) {
		this.m_Type = type;
		this.m_Msg = message;
	}
	
	public CountryResponse(List<Country> list) {
		this.m_List  = list;
	}
	
	public ResponseType getType() {
		return m_Type;
	}
	
	public String getMessage() {
		return m_Msg;
	}
	
	public List<Country> getList() {
		return m_List;
	}
	
	public enum ResponseType {
		OK,
		EXCEPTION;
	}	
	
}
