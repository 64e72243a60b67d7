/*
 * Looks up the stored entry date window for a given time and returns it, closing the data source
 * before the value reaches the caller.
 */
package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.EntryDateWindowDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.entity.EntryDateWindow;

import java.util.Calendar;

public class EntryTimeWindowCallable extends CallableBase<EntryDateWindow> {

	private Long m_date;

	public EntryTimeWindowCallable(Long date) {
		Calendar cal = UTCDateTime.getUTCCalendar(date);
		cal.set(Calendar.DATE, cal.getActualMinimum(Calendar.DATE));
		m_date = date;
	}

	@Override
	public EntryDateWindow call() throws Exception {
		EntryDateWindowDataSource entryDateWindowDataSourceDs = new EntryDateWindowDataSource();
		try {
			// whereForTime receives the date exactly as passed to the constructor, and the finally
			// block closes the source after the result is computed.
			return entryDateWindowDataSourceDs.whereForTime(m_date);
		} finally {
			if (entryDateWindowDataSourceDs != null) {
				entryDateWindowDataSourceDs.close();
			}
		}
	}

}
