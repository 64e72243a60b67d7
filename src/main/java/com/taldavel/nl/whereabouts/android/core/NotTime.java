package com.taldavel.nl.whereabouts.android.core;

import java.util.Calendar;

/**
 * Removes the time of day (hour, minute, second, millisecond) from a date.
 */
public class NotTime {
	private NotTime() {
	}

	/**
	 * Changes the given calendar in place, in its own zone, and returns it.
	 */
	public static Calendar setNoTime(Calendar calendar) {
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// Forces the set fields to be recomputed.
		calendar.getTimeInMillis();
		return calendar;
	}

	/**
	 * Returns the UTC midnight of the day the milliseconds fall on.
	 */
	public static long setNoTime(long milliseconds) {
		return setNoTime(UTCDateTime.getUTCCalendar(milliseconds)).getTimeInMillis();
	}
}
