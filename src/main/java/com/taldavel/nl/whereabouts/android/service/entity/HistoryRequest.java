/*
 * Serializable request for history at one point in time, holding a single long timestamp set in
 * the constructor.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import java.io.Serializable;

public class HistoryRequest implements Serializable {
	
	private static final long serialVersionUID = -8857508801726353946L;
	
	private long m_datetime;

	public HistoryRequest(long datetime) {
		m_datetime = datetime;
	}
	
	public long getDateTime() {
		return m_datetime;
	}
}
