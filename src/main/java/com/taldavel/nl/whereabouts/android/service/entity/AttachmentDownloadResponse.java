/*
 * Response for an attachment download that holds an AttachmentDownloadResponseType status plus
 * either a file name or an Attachment, depending on which constructor built it. The status and
 * message live in ResponseBase. The two payload fields here stay null unless their own constructor
 * sets them.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import com.taldavel.nl.whereabouts.android.json.entity.Attachment;

import java.io.Serializable;

public class AttachmentDownloadResponse extends ResponseBase<AttachmentDownloadResponseType> implements Serializable {

	private static final long					serialVersionUID	= -6717284882413850799L;
	private Attachment m_attachment;
	private String m_filename;

	/**
	 * OK result that carries only a file name; getAttachment returns null for it.
	 */
	public  AttachmentDownloadResponse(String filename){
		super(AttachmentDownloadResponseType.OK);
		this.m_filename =filename;
	}
	
	public  AttachmentDownloadResponse(AttachmentDownloadResponseType type,String msg){
		super(type,msg);
	}
	
	/**
	 * The caller picks the status, but only the exception's message is kept.
	 */
	public  AttachmentDownloadResponse(AttachmentDownloadResponseType type,Exception ex){
		super(type,ex.getMessage());
	}
	
	public AttachmentDownloadResponse(Attachment m_attachment) {
		super(AttachmentDownloadResponseType.OK);
		this.m_attachment = m_attachment;
	}

	/**
	 * Lets the caller choose the status, for example OUT_OF_SYNC, while still attaching the
	 * Attachment; no message is passed.
	 */
	public AttachmentDownloadResponse(AttachmentDownloadResponseType outOfSync, Attachment m_attachment) {
		super(outOfSync);
		this.m_attachment = m_attachment;
	}

	public String getFilename() {
		return m_filename;
	}

	public Attachment getAttachment() {
		return m_attachment;
	}
	
	
	

}
