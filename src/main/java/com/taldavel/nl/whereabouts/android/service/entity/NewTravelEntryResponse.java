/*
 * Travel entry change result: every failure form sets ERROR with a message taken from a string, an
 * exception or a VariableResponseBase. The success forms take the outcome type and optionally the
 * travel entry.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import com.taldavel.nl.whereabouts.android.json.entity.TravelEntry;
import com.taldavel.nl.whereabouts.android.json.entity.VariableResponseBase;

import java.io.Serializable;

public class NewTravelEntryResponse extends ResponseBase<NewTravelEntryResponseType> implements Serializable {
	

	private static final long serialVersionUID = 6089005441944218460L;
	
	private TravelEntry m_TravelEntry;
	
	/**
	 * Only the error description is read from res; anything else it carries is dropped, and the
	 * travel entry stays null.
	 */
	public NewTravelEntryResponse(VariableResponseBase res) {
		super(NewTravelEntryResponseType.ERROR, res.getErrorDescription());
	}

	public NewTravelEntryResponse(Exception ex) {
		super(NewTravelEntryResponseType.ERROR, ex.getMessage());
	}

	public NewTravelEntryResponse(TravelEntry travelEntry, NewTravelEntryResponseType type) {
		super(type);
		m_TravelEntry = travelEntry;
	}

	public NewTravelEntryResponse(NewTravelEntryResponseType type) {
		super(type);
	}

	public NewTravelEntryResponse(String error) {
		super(NewTravelEntryResponseType.ERROR, error);
	}
	
	public TravelEntry getTravelEntry() {
		return m_TravelEntry;
	}
}
