/*
 * Inserts the given attachment and returns that same object, so the caller gets back whatever
 * state the insert left on it. The data source is closed even when the insert throws.
 */
package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.AttachmentDataSource;
import com.taldavel.nl.whereabouts.android.json.entity.Attachment;

public class AttachmentInsertCallable extends CallableBase<Attachment> {

	private Attachment m_Attachment;
	
	public AttachmentInsertCallable(Attachment attachment)
	{
		this.m_Attachment = attachment;
	}
	
	@Override
	public Attachment call() throws Exception {
   	AttachmentDataSource attachmentDs = new AttachmentDataSource();
   	try
   	{
   		attachmentDs.insert(m_Attachment);
   	}
   	finally
   	{
   		attachmentDs.close();
		}
		return m_Attachment;
	}

}
