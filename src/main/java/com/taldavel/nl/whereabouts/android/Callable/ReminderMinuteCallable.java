/*
 * Asks the entry store for reminder entries between the current minute and a number of minutes
 * ahead. It sets remindersend on each entry, saves it with update, and then returns the list.
 */
package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.core.Check;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.EntryDataSource;
import com.taldavel.nl.whereabouts.android.json.entity.Entry;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ReminderMinuteCallable extends CallableBase<List<Entry>> {

	private int m_minute;

	public ReminderMinuteCallable(int seconds) {
		// Seconds are truncated to whole minutes, so 150 seconds gives 2 minutes and 59 seconds
		// gives 0.
		m_minute = seconds / 60;
	}

	@Override
	public List<Entry> call() throws Exception {
		Date curDate = new Date();
		// The local wall-clock fields of now, with seconds dropped, go to getUTCTimeMilliseconds;
		// getYear counts from 1900, hence the addition.
		long tecn = UTCDateTime.getUTCTimeMilliseconds(curDate.getYear() + 1900, curDate.getMonth(), curDate.getDate(),
				curDate.getHours(), curDate.getMinutes());
		Calendar calFrom = UTCDateTime.getUTCCalendar(tecn);
		Calendar calTo = UTCDateTime.getUTCCalendar(tecn);
		calTo.add(Calendar.MINUTE, m_minute);
		EntryDataSource ds = new EntryDataSource();
		try {
			List<Entry> result = ds.whereRemindersTo(calFrom.getTimeInMillis(), calTo.getTimeInMillis());
			for (Entry item : Check.emptyIfNull(result)) {
				item.remindersend = true;
				ds.update(item);
			}
			return result;
		} finally {
			if (ds != null) {
				ds.close();
			}
		}
	}

}
