/*
 * Result of an entry edit: the success form carries the entry, while the failure form carries a
 * type and message and leaves the entry null.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import com.taldavel.nl.whereabouts.android.json.entity.Entry;

import java.io.Serializable;

public class EditEntryResponse implements Serializable {
	
	public enum EditEntryResponseType {
		OK,
		ERROR
	}
	
	private static final long serialVersionUID = -7992514902253833553L;
	
	private EditEntryResponseType m_type;
	private String m_ErrorMsg; 
	private Entry m_Entry; 
	
	public EditEntryResponse(Entry entry) {
		// An empty string rather than null, so getError() on a success returns "".
		this(EditEntryResponseType.OK, "");
		m_Entry = entry;
	}

	public EditEntryResponse(EditEntryResponseType type, String error) {
		m_type = type;
		m_ErrorMsg = error;
	}

	public EditEntryResponseType getResultType() {
		return m_type;
	}
	
	public String getError() {
		return m_ErrorMsg;
	}
	
	public Entry getEntry() {
		return m_Entry;
	}
	

}
