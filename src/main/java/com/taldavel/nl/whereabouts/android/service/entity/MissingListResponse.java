/*
 * Missing-item reply: the success form sets OK with a grouped list and quarter status, while the
 * type-and-message form leaves both null.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import com.taldavel.nl.whereabouts.android.json.entity.QuarterStatusType;

import java.io.Serializable;

public class MissingListResponse extends ResponseBase<ResponseType> implements Serializable {
	
	private static final long serialVersionUID = -7963848391815571857L;
	
	private MissingGroupList m_list;
	private QuarterStatusType m_QuarterStatusType;
	
	/**
	 * Stores the list as given; its groups are present only if buildList() was called on it
	 * beforehand.
	 */
	public MissingListResponse(MissingGroupList list, QuarterStatusType quarterStatusType) {
		super(ResponseType.OK);
		m_list = list;
		m_QuarterStatusType = quarterStatusType;
	}
	
	public MissingListResponse(ResponseType type, String message) {
		super(type, message);
	}
	
	public MissingGroupList getMissingList() {
		return m_list;
	}
	
	public QuarterStatusType getQuarterStatusType() {
		return m_QuarterStatusType;
	}

}
