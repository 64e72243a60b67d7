package com.taldavel.nl.whereabouts.android.core;

import java.util.Calendar;

/**
 * Calculate the quarter begin and end date based on the Year and Month
 */
public class QuarterCalculator {
	private Calendar m_calCurrent;
	private Calendar m_calFrom;
	private Calendar m_calTo;

	public QuarterCalculator(long milliseconds) {
		setCurrent(UTCDateTime.getUTCCalendar(milliseconds));
	}

	public QuarterCalculator(Calendar calendar) {
		setCurrent(calendar);
	}

	/**
	 * Works on a clone, so the caller's calendar is never changed. From is the first day of the
	 * quarter and to is its last day, both at midnight; August gives 1 July to 30 September.
	 */
	public void setCurrent(Calendar cal) {
		m_calCurrent = (Calendar) cal.clone();
		NotTime.setNoTime(m_calCurrent);
		m_calFrom = (Calendar) m_calCurrent.clone();
		m_calTo = (Calendar) m_calCurrent.clone();

		int month = cal.get(Calendar.MONTH);

		if (month >= Calendar.JANUARY && month <= Calendar.MARCH)
			set(Calendar.JANUARY, Calendar.MARCH);
		else if (month >= Calendar.APRIL && month <= Calendar.JUNE)
			set(Calendar.APRIL, Calendar.JUNE);
		else if (month >= Calendar.JULY && month <= Calendar.SEPTEMBER)
			set(Calendar.JULY, Calendar.SEPTEMBER);
		else
			set(Calendar.OCTOBER, Calendar.DECEMBER);
	}

	private void set(int begin, int end) {
		m_calFrom.set(Calendar.MONTH, begin);
		m_calFrom.set(Calendar.DATE, 1);
		// Day 1 first, so a day the end month lacks (31 May to 31 June) cannot roll the month on
		// before its length is read.
		m_calTo.set(Calendar.DATE, 1);
		m_calTo.set(Calendar.MONTH, end);
		m_calTo.set(Calendar.DATE, m_calTo.getActualMaximum(Calendar.DATE));

		// .. force the calendars to recompute their fields
		m_calFrom.getTimeInMillis();
		m_calTo.getTimeInMillis();
	}

	/**
	 * Returns 1 to 4 from the calendar's month in the calendar's own zone.
	 */
	public static int getQuarter(Calendar cal) {
		int result = 1;
		int month = cal.get(Calendar.MONTH);

		if (month >= Calendar.JANUARY && month <= Calendar.MARCH)
			result = 1;
		else if (month >= Calendar.APRIL && month <= Calendar.JUNE)
			result = 2;
		else if (month >= Calendar.JULY && month <= Calendar.SEPTEMBER)
			result = 3;
		else
			result = 4;
		return result;
	}

	/**
	 * The month is read in UTC.
	 */
	public static int getQuarter(long milliseconds) {
		Calendar cal = UTCDateTime.getUTCCalendar(milliseconds);
		return getQuarter(cal);
	}

	/**
	 * Both getters return the live calendars, so changing them changes this object.
	 */
	public Calendar getFrom() {
		return m_calFrom;
	}

	public Calendar getTo() {
		return m_calTo;
	}

}
