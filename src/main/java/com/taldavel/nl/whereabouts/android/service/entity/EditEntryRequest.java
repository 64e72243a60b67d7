/*
 * Serializable wrapper carrying one Entry to an edit operation; the entry is set once in the
 * constructor and only read afterwards.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import com.taldavel.nl.whereabouts.android.json.entity.Entry;

import java.io.Serializable;

public class EditEntryRequest implements Serializable {
	
	private static final long serialVersionUID = -322078821456355447L;
	
	private Entry m_Entry; 
	
	public EditEntryRequest(Entry entry) {
		m_Entry = entry;
	}
	
	public Entry getEntry() {
		return m_Entry;
	}
}
