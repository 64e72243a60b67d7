/*
 * Requests a travel entry change, pairing the entry with the edit mode that says which operation
 * to apply.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import com.taldavel.nl.whereabouts.android.json.entity.TravelEntry;

import java.io.Serializable;

public class NewTravelEntryRequest implements Serializable {
	
	private static final long serialVersionUID = 3622582662627688524L;
	
	private TravelEntry m_TravelEntry; 
	private EditModeType m_EditMode;
	
	/**
	 * The mode comes first here, unlike the other entry requests.
	 */
	public NewTravelEntryRequest(EditModeType editMode, TravelEntry travelEntry) {
		m_TravelEntry = travelEntry;
		m_EditMode = editMode;
	}
	
	public TravelEntry getTravelEntry() {
		return m_TravelEntry;
	}
	
	public EditModeType getEditMode() {
		return m_EditMode;
	}

}
