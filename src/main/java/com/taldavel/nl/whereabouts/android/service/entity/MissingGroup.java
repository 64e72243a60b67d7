/*
 * Groups Missing items that share one code; MissingGroupList creates one group per distinct code
 * and appends each item to it in arrival order.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import com.taldavel.nl.whereabouts.android.json.entity.EntryBase;
import com.taldavel.nl.whereabouts.android.json.entity.Missing;

import java.util.ArrayList;
import java.util.List;

public class MissingGroup extends EntryBase {
	 
	private static final long serialVersionUID = -5542867565556383786L;
	private List<Missing> m_missingList = new ArrayList<Missing>();
	private long m_code;
	
	public MissingGroup(long code) {
		m_code = code;
	}
	
	public void add(Missing missing) {
		m_missingList.add(missing);
	}
	
	/**
	 * Returns the live list, so changes made by callers affect the group.
	 */
	public List<Missing> getList() {
		return m_missingList;
	}
	
	public long getCode() {
		return m_code;
	}
	
}
