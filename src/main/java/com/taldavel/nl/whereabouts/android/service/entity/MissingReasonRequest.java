/*
 * Submits a reason for a missing item, identified by a timestamp and a code, all fixed in the
 * constructor.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import java.io.Serializable;

public class MissingReasonRequest implements Serializable {
	
	private static final long serialVersionUID = 8381702872025297802L;
	
	private long m_timestamp;
	private String m_reason;
	private long m_code;
	
	/**
	 * Order is timestamp, reason, code; swapping the two longs would still compile.
	 */
	public MissingReasonRequest(long timestamp, String reason, long code) {
		m_timestamp = timestamp;
		m_reason = reason;
		m_code = code;
	}
	
	public String getReason() {
		return m_reason;
	}
	
	public long getTimeStamp() {
		return m_timestamp;
	}
	
	public long getCode() {
		return m_code;
	}

}
