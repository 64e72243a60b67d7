/*
 * Serializable request that holds a date as a long value plus a refresh flag; both are fixed in
 * the constructor and read through getters.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import java.io.Serializable;

public class DayViewRequest implements Serializable {
	private static final long	serialVersionUID	= -224246080799306041L;
	private long m_Date;
	private boolean m_refresh ; 
	public DayViewRequest(long date,boolean refresh) {
		this.m_Date = date;
		this.m_refresh =refresh;
	}
	
	public long getDate() {
		return m_Date;
	}

	public boolean getRefresh() {
		return m_refresh;
	}
	
}
