/*
 * Collects everything shown for one day starting at the given millisecond: entries, travel entries
 * and attachments whose start falls between that instant and one calendar day later, plus the
 * missing records, all added to one EntryBaseDaysList and sorted with EntryBaseComparator. All
 * four data sources are closed in finally.
 */
package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.core.EntryBaseComparator;
import com.taldavel.nl.whereabouts.android.core.EntryBaseDaysList;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.AttachmentDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.EntryDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.MissingDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.TravelEntryDataSource;
import com.taldavel.nl.whereabouts.android.json.entity.Missing;

import java.util.Calendar;
import java.util.List;

public class DayViewCalleble extends CallableBase<EntryBaseDaysList> {

	private long m_Millesecond;
	
	public DayViewCalleble(long millesecond)
	{
		this.m_Millesecond = millesecond;
	}
	
	@Override
	public EntryBaseDaysList call() throws Exception 
	{
		EntryBaseDaysList 			result = new EntryBaseDaysList();
		EntryDataSource 				entryDs = new EntryDataSource();
		TravelEntryDataSource 		travelDs = new TravelEntryDataSource();
		AttachmentDataSource 		attachmentDs = new AttachmentDataSource();
		MissingDataSource 			missingDs = new MissingDataSource();
		try
		{
			// The end of the window is the start moved forward by one DAY_OF_MONTH on the calendar
			// from UTCDateTime.getUTCCalendar, so a start at midnight ends at the next midnight in
			// that calendar.
			Calendar cal = UTCDateTime.getUTCCalendar();
			cal.setTimeInMillis(this.m_Millesecond);
			cal.add(Calendar.DAY_OF_MONTH, 1);
			result.addEntryList(entryDs.whereStartDateTimeDay(this.m_Millesecond,cal.getTimeInMillis()));
			result.addTravelList(travelDs.whereStartDateTimeDay(this.m_Millesecond,cal.getTimeInMillis()));
			result.addAttachmentList(attachmentDs.whereStartDateTimeDay(this.m_Millesecond,cal.getTimeInMillis()));
			
			// Unlike CalendarMonthCallable, this loads all missing records and hands the day
			// bounds to addMissingList along with them.
			List<Missing> mislist = missingDs.selectAll();
			result.addMissingList(this.m_Millesecond, cal.getTimeInMillis(), mislist );
			
			// Sort result

			result.sort(new EntryBaseComparator());

		}
		finally
		{
			entryDs.close();
			travelDs.close();
			attachmentDs.close();
			if(missingDs != null)
				missingDs.close();
		}
		return result;
	}

}
