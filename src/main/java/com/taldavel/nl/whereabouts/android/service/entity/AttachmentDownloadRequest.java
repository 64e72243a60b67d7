/*
 * Serializable request that pairs an Attachment with a local File, both set at construction and
 * read through getters. The constructor takes the attachment first and the file second.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import com.taldavel.nl.whereabouts.android.json.entity.Attachment;

import java.io.File;
import java.io.Serializable;

public class AttachmentDownloadRequest  implements Serializable {
	private static final long	serialVersionUID	= -9000997429473066686L;

	private File m_file;
	private Attachment m_attachment;
	
	public AttachmentDownloadRequest(Attachment attachment,File  file){
		this.m_file = file;
		this.m_attachment  = attachment;
	}

	public Attachment getAttachment() {
		return m_attachment;
	}

	public File getFile() {
		return m_file;
	}
}
