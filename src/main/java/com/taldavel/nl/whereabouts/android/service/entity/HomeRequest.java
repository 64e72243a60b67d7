/*
 * Request for home data: a response type naming the kind of load, a date in milliseconds and a
 * size, all fixed at construction.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import java.io.Serializable;

public class HomeRequest implements Serializable {
	
	private static final long serialVersionUID = -7197117721443211288L;
	
	private long m_datemilliseconds;
	private HomeResponseType m_Type;
	private int m_size;
	
	/**
	 * Parameter order differs from field order: type first, then date, then size.
	 */
	public HomeRequest(HomeResponseType type, long datemilliseconds, int size) {
		m_Type = type;
		m_datemilliseconds = datemilliseconds;
		m_size = size;
	}

	public int getSize() {
		return m_size;
	}
	
	public long getDateMilliseconds() {
		return m_datemilliseconds;
	}
	
	public HomeResponseType getType() {
		return m_Type;
	}
}
