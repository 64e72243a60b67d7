/*
 * Entry change result that keeps its own copy of the type and error alongside the base class. The
 * four-argument constructor fills every field, and the other entry forms delegate to it. The
 * string-only and type-only forms call the base class directly, so getResultType(), getError(),
 * getEntry() and getEditMode() return null for them.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import com.taldavel.nl.whereabouts.android.json.entity.Entry;

import java.io.Serializable;

public class NewEntryResponse extends ResponseBase<NewEntryResponseType> implements Serializable {
	
	private static final long serialVersionUID = 7141618390910426016L;
	
	
	private Entry m_Entry; 
	private EditModeType m_EditModeType;
	private String m_Error; 
	private NewEntryResponseType m_Type;
	
	public NewEntryResponse(Exception e, Entry entry, EditModeType editMode) {
		
		// Wraps the exception as ERROR with its message while still reporting the entry and mode.
		this(NewEntryResponseType.ERROR, e.getMessage(), entry, editMode);
		m_Entry = entry;
	}

	public NewEntryResponse(NewEntryResponseType type, Entry entry, EditModeType editMode) {
		this(type, "", entry, editMode);
		m_Entry = entry;
	}

	public NewEntryResponse(Entry entry, EditModeType editMode) {
		this(NewEntryResponseType.OK, "", entry, editMode);
		m_Entry = entry;
	}

	public NewEntryResponse(NewEntryResponseType type, String error, Entry entry, EditModeType editMode) {
		super(type, error);
		m_EditModeType = editMode;
		m_Entry = entry;
		m_Type = type;
		m_Error = error;
	}

	public NewEntryResponse(String error) {
		super(NewEntryResponseType.ERROR, error);
	}

	public NewEntryResponse(NewEntryResponseType unkownException) {
		super(unkownException);
		
	}

	public EditModeType getEditMode() {
		return m_EditModeType;
	}
	
	public NewEntryResponseType getResultType() {
		return m_Type;
	}
	
	public String getError() {
		return m_Error;
	}
	
	public Entry getEntry() {
		return m_Entry;
	}

}
