/*
 * Requests an entry change: the entry, an edit mode choosing add, edit, delete or read-only, and a
 * flag for applying it to all recurring occurrences.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import com.taldavel.nl.whereabouts.android.json.entity.Entry;

import java.io.Serializable;

public class NewEntryRequest implements Serializable{
	private static final long serialVersionUID = -2412264066323668258L;
	
	private Entry m_Entry; 
	private EditModeType m_EditMode;
	private boolean m_allrecurring;
	
	
	/**
	 * Values are stored as passed, without checks.
	 */
	public NewEntryRequest(Entry entry, EditModeType editMode, boolean allrecurring) {
		m_Entry = entry;
		m_EditMode = editMode;
		m_allrecurring = allrecurring;
	}
	
	public Entry getEntry() {
		return m_Entry;
	}
	
	public EditModeType getEditMode() {
		return m_EditMode;
	}
	
	public boolean getAllrecurring() {
		return m_allrecurring;
	}

}
