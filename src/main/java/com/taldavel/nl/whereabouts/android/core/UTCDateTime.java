/*
 * Helpers that build Calendars, millisecond values and strings in the UTC time zone. Day values
 * come from NotTime.setNoTime applied to a UTC calendar. Time-of-day strings in "HH:mm" form are
 * split on the colon and applied as hours and minutes. Months follow Calendar numbering, with 0
 * for January.
 */
package com.taldavel.nl.whereabouts.android.core;

import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.log.Logger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class UTCDateTime {
	public final static TimeZone UTC_TIMEZONE = TimeZone.getTimeZone("UTC");

	public static boolean isToDay(long date) {
		return isSameDay(getUTCDateTime(), date);
	}

	/**
	 * Compares the UTC year and day of year, so two instants on the same UTC day match even when
	 * they fall on different local days.
	 */
	public static boolean isSameDay(long date1, long date2) {
		Calendar cal1 = UTCDateTime.getUTCCalendar(date1);
		Calendar cal2 = UTCDateTime.getUTCCalendar(date2);

		return (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1
				.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));

	}

	public static Calendar getUTCCalendar(int year, int month, int day) {

		Calendar result = getUTCCalendar();
		NotTime.setNoTime(result);
		result.set(Calendar.YEAR, year);
		result.set(Calendar.MONTH, month);
		result.set(Calendar.DAY_OF_MONTH, day);
		return result;
	}

	public static Calendar getUTCCalendar(long milliseconds) {

		Calendar c = Calendar.getInstance(UTC_TIMEZONE);
		Calendar result = (Calendar) c.clone();
		result.setTimeInMillis(milliseconds);
		return result;
	}

	public static Calendar getUTCCalendar() {
		Calendar c = Calendar.getInstance(UTC_TIMEZONE);
		return (Calendar) c.clone();
	}

	/**
	 * Adds two hours and drops minutes and smaller fields, e.g. 10:40 gives 12:00, so the result
	 * lies more than one and at most two hours after now.
	 */
	public static Calendar getUTCCalendarRound() {
		Calendar result = getUTCCalendar();
		result.add(Calendar.HOUR_OF_DAY, 2);
		result.set(Calendar.MINUTE, 0);
		result.set(Calendar.SECOND, 0);
		result.set(Calendar.MILLISECOND, 0);
		return result;
	}

	public static Calendar getUTCCalendarNoTime() {
		Calendar c = Calendar.getInstance(UTC_TIMEZONE);
		Calendar result = (Calendar) c.clone();
		NotTime.setNoTime(result);
		return result;
	}

	public static long getUTCDateTime() {
		Calendar c = getUTCCalendar();
		return c.getTimeInMillis();
	}

	public static long getUTCDate() {
		Calendar c = getUTCCalendar();
		NotTime.setNoTime(c);
		return c.getTimeInMillis();
	}

	/**
	 * field is a Calendar field constant applied to today's day value, e.g. Calendar.DATE with 1
	 * gives tomorrow's.
	 */
	public static long getUTCDateAdd(int field, int value) {
		Calendar c = getUTCCalendar();
		NotTime.setNoTime(c);
		c.add(field, value);
		return c.getTimeInMillis();
	}

	public static Calendar getInstance(int year, int month, int day,
			int hourOfDay, int minute) {

		Calendar c = Calendar.getInstance(UTC_TIMEZONE);
		// This set does not touch seconds or milliseconds, so they are cleared separately.
		c.set(year, month, day, hourOfDay, minute);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);

		return c;
	}

	public static long getUTCTimeMilliseconds(int year, int month, int day,
			int hourOfDay, int minute) {
		return getInstance(year, month, day, hourOfDay, minute)
				.getTimeInMillis();
	}

	public static Date parseToUTCDate(long milliseconds) {
		return parseToCalendar(milliseconds).getTime();
	}

	public static Calendar parseToCalendar(long milliseconds) {
		Calendar c = getUTCCalendar();
		c.setTimeInMillis(milliseconds);
		return c;
	}

	/**
	 * Parses a time of day using the culture's locale and the UTC zone; the resulting Date lies on
	 * the epoch day, and a parse failure is logged and gives null.
	 */
	public static Date parseToUTCDate(String date) {
		Date result = null;

		SimpleDateFormat df = new SimpleDateFormat("HH:mm", WhereAboutsApplication.getCultureInfo().getLocale());
		df.setTimeZone(UTCDateTime.UTC_TIMEZONE);
		try {
			result = df.parse(date);
		} catch (ParseException e) {
			Logger.error(e);
		}

		return result;
	}

	/**
	 * Adds the hours and minutes of time to date, e.g. "08:30" moves it forward 8 h 30 min. A
	 * value without exactly one colon leaves date as is, and non-numeric parts make
	 * Integer.parseInt throw NumberFormatException.
	 */
	public static long parseToMilleseconds(long date, String time) {
		Calendar result = getUTCCalendar(date);
		if (!Check.IsNullAndEmpty(time)) {
			String[] hhmm = time.split(":");
			if (hhmm != null && hhmm.length == 2) {
				result.add(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm[0]));
				result.add(Calendar.MINUTE, Integer.parseInt(hhmm[1]));
			}
		}
		return result.getTimeInMillis();
	}

	public static String parseToUTCDateTimeString(long milliseconds) {
		return formatDateTime(parseToUTCDate(milliseconds));
	}

	/**
	 * Formats in SHORT date and time style using the default locale and default time zone rather
	 * than UTC; any exception gives an empty string.
	 */
	private static String formatDateTime(Date date) {
		StringBuffer sb = new StringBuffer();

		try {
			DateFormat dateFormat = DateFormat.getDateTimeInstance(
					DateFormat.SHORT, DateFormat.SHORT);
			sb.append(dateFormat.format(date));
		} catch (Exception e) {

		}
		return sb.toString();
	}

	/**
	 * Keeps the current UTC date and sets the time to the given hours and minutes with seconds
	 * cleared. A value Check.IsNullAndEmpty flags, or one without exactly one colon, returns the
	 * current instant unchanged.
	 */
	public static Calendar parseToUTCCalendar(String slotEndTime) {
		Calendar result = Calendar.getInstance(UTCDateTime.UTC_TIMEZONE);
		if (!Check.IsNullAndEmpty(slotEndTime)) {
			String[] hhmm = slotEndTime.split(":");
			if (hhmm != null && hhmm.length == 2) {
				result.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm[0]));
				result.set(Calendar.MINUTE, Integer.parseInt(hhmm[1]));
				result.set(Calendar.SECOND, 0);
				result.set(Calendar.MILLISECOND, 0);
				// Reading the time forces the calendar to recompute its fields after the sets.
				result.getTimeInMillis();
			}
		}
		return result;
	}
}
