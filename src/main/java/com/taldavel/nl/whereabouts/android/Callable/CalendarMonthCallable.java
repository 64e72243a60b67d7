/*
 * Builds the data for a calendar range: it gathers entries, travel entries and attachments
 * starting between m_from and m_to, plus the missing records for that range, into one
 * CalendarMonthResponse list, then sorts it with EntryBaseComparator. It also copies the
 * synchronisation timestamp of the entry date window that covers m_from. Every data source is
 * opened up front and closed in finally, so a failing query still releases all of them.
 */
package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.core.EntryBaseComparator;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.AttachmentDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.EntryDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.EntryDateWindowDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.KeystoreDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.MissingDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.TravelEntryDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.entity.EntryDateWindow;
import com.taldavel.nl.whereabouts.android.json.entity.Attachment;
import com.taldavel.nl.whereabouts.android.service.entity.CalendarMonthResponse;

import java.util.List;

public class CalendarMonthCallable extends CallableBase<CalendarMonthResponse> {
	 /**
	  * The range bounds are passed unchanged to each query; their units and inclusivity are set by
	  * those data sources.
	  */
	 private long m_from;
	 private long m_to;

	public CalendarMonthCallable(long from, long to) {
		m_from = from;
		m_to = to;
	}

	@Override
	public CalendarMonthResponse call() throws Exception {
		CalendarMonthResponse 	result = new CalendarMonthResponse();
		EntryDataSource 			entryDataSource = new EntryDataSource();
		KeystoreDataSource 		keyStoreDataSource = new KeystoreDataSource();
		TravelEntryDataSource	travelEntryDs = new TravelEntryDataSource();
		AttachmentDataSource		attachmentDs = new AttachmentDataSource();
		EntryDateWindowDataSource 	entryDateWindowsDs = new EntryDateWindowDataSource();
		MissingDataSource 		missingDs = new MissingDataSource();
		try
		{
			result.getList().addEntryList(entryDataSource.whereStartDateTimeBetween(m_from, m_to));
			result.getList().addTravelList(travelEntryDs.whereStartDateTimeBetween(m_from, m_to));
			List<Attachment> listattach = attachmentDs.whereStartDateTimeBetween(m_from, m_to);
			result.getList().addAttachmentList(listattach);
			result.getList().addMissingList(m_from, m_to, missingDs.whereFromTo(m_from, m_to));
			
			EntryDateWindow window = entryDateWindowsDs.whereForTime(m_from);
			// When no window covers m_from, the response keeps whatever last-update value it was
			// created with.
			if(window != null)
			{
				result.setLastUpdateDatetime(window.getSynchronisationTimestamp());
			}
					
			// Sorting comes last, so items from all four sources end up ordered together rather
			// than grouped by source.
			result.getList().sort(new EntryBaseComparator());
		}
		finally
		{
			entryDataSource.close();
			keyStoreDataSource.close();
			travelEntryDs.close();
			attachmentDs.close();
			entryDateWindowsDs.close();
			if(missingDs != null)
				missingDs.close();
		}
		return result;
	}
}
