/*
 * Asks for an attachment change, pairing the attachment with an edit mode that says whether to
 * add, edit, delete or only read it.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import com.taldavel.nl.whereabouts.android.json.entity.Attachment;

import java.io.Serializable;

public class NewAttachmentRequest implements Serializable {
	
	private static final long serialVersionUID = 595860408825450269L;
	
	private Attachment m_Attachment;
	private EditModeType m_Editmode;
	
	public NewAttachmentRequest(Attachment attachment, EditModeType editMode) {
		m_Attachment = attachment;
		m_Editmode = editMode;
	}
	
	public Attachment getAttachment() {
		return m_Attachment;
	}
	
	public EditModeType getEditMode() {
		return m_Editmode;
	}
}
