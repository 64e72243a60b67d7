/*
 * Attachment change result: the exception and string forms set EXCEPTION and leave the attachment
 * null, while the type forms take any outcome, optionally with the resulting attachment.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import com.taldavel.nl.whereabouts.android.json.entity.Attachment;

import java.io.Serializable;

public class NewAttachmentResponse extends ResponseBase<NewAttachmentResponseType> implements Serializable {
	
	private static final long serialVersionUID = 6480981965632937645L;
	
	private Attachment m_Attachment;
	
	/**
	 * Keeps only the exception's message; passing null throws NullPointerException here.
	 */
	public NewAttachmentResponse(Exception e) {
		super(NewAttachmentResponseType.EXCEPTION, e.getMessage());
	}
	
	public NewAttachmentResponse(NewAttachmentResponseType type, Attachment attachment) {
		super(type);
		m_Attachment = attachment;
	}
	
	public NewAttachmentResponse(NewAttachmentResponseType type) {
		super(type);
	}
	
	public NewAttachmentResponse(String error) {
		super(NewAttachmentResponseType.EXCEPTION, error);
	}
	
	public Attachment getAttachment() {
		return m_Attachment;
	}

}
