// A part of the web service's stand-in (see WebServiceStub), written for this project.
package webservice;

import com.taldavel.nl.whereabouts.android.json.entity.Attachment;
import com.taldavel.nl.whereabouts.android.json.entity.Entries;

/**
 * An attachment of an athlete: its label, dates and file name as the app reads them (without the
 * file, which only downloadattachment hands out) and the file's bytes as they were sent.
 */
class AttachmentItem extends CalendarItem
{
	final Attachment m_Attachment;
	byte[] m_File;

	AttachmentItem(Attachment attachment, byte[] file)
	{
		m_Attachment = attachment;
		m_File = file;
	}

	@Override
	long getId()
	{
		return m_Attachment.id;
	}

	/** From the start day to the end of the end day. */
	@Override
	long getFrom()
	{
		return m_Attachment.startdate;
	}

	@Override
	long getTo()
	{
		return day(m_Attachment.enddate) + DAY - 1;
	}

	@Override
	boolean isDeleted()
	{
		return m_Attachment.deleted;
	}

	@Override
	void addTo(Entries entries)
	{
		entries.attachment.add(m_Attachment);
	}
}
