package com.taldavel.nl.whereabouts.android.service.entity;

import com.taldavel.nl.whereabouts.android.json.entity.Entry;
import com.taldavel.nl.whereabouts.android.json.entity.QuarterStatusType;

import java.io.Serializable;
import java.util.List;

public class HomeResponse extends ResponseBase<HomeResponseType> implements Serializable {
	
	private static final long serialVersionUID = -2085566449728037763L;
	
	/**
	 * Separate from the type kept by the base class; every constructor sets it to the same type as
	 * the base class.
	 */
	private HomeResponseType m_Type;
	private List<Entry> m_Entries;
	private long m_LastUpdate;
	private QuarterStatusType m_quarterStatusType;
	
	/**
	 * Error forms set only the type ERROR; entries and quarter status stay null and the last
	 * update stays 0.
	 */
	public HomeResponse(Exception ex) {
		super(HomeResponseType.ERROR, ex.getMessage());
		m_Type = HomeResponseType.ERROR;
	}

	public HomeResponse(HomeResponseType type, List<Entry> entries, QuarterStatusType quartertatus, long lastUpdate) {
		super(type);
		m_Entries = entries;
		m_Type = type;
		m_LastUpdate = lastUpdate;
		m_quarterStatusType = quartertatus;
		
	}
	
	public HomeResponse(String error) {
		super(HomeResponseType.ERROR, error);
		m_Type = HomeResponseType.ERROR;
	}
	
	public QuarterStatusType getQuaterStatusType() {
		return m_quarterStatusType;
	}
	
	public long getLastUpdate() {
		return m_LastUpdate;
	}
	
	public List<Entry> getEntries() {
		return m_Entries;
	}
	
	public HomeResponseType getType() {
		return m_Type;
	}
	
}
