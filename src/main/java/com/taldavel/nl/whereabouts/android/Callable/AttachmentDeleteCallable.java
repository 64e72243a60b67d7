/*
 * Deletes one attachment through AttachmentDataSource in the background and returns null; the data
 * source is closed in finally, so a failed delete does not leave it open.
 */
package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.AttachmentDataSource;
import com.taldavel.nl.whereabouts.android.json.entity.Attachment;

public class AttachmentDeleteCallable extends CallableBase<Void> {

	private Attachment m_Attachment;
	
	public AttachmentDeleteCallable(Attachment attachment)
	{
		this.m_Attachment = attachment;
	}
	
	@Override
	public Void call() throws Exception {
   	AttachmentDataSource attachmentDs = new AttachmentDataSource();
   	try
   	{
   		attachmentDs.delete(m_Attachment);
   	}
   	finally
   	{
   		attachmentDs.close();
		}
		return null;
	}

}
