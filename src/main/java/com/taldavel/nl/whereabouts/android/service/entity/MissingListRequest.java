/*
 * Request for missing items between two times, given as a from value and a to value fixed at
 * construction.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import java.io.Serializable;

public class MissingListRequest implements Serializable {
	
	private static final long serialVersionUID = -518267642913750797L;
	
	private long m_from;
	private long m_to;
	
	public MissingListRequest(long from, long to) {
		m_from = from;
		m_to = to;
	}
	
	public long getFromTime() {
		return m_from;
	}
	
	public long getToTime() {
		return m_to;
	}

}
