/*
 * Computes a display window of whole weeks around a reference day in UTC. It runs from the Monday
 * on or before the first of the previous month to the Sunday on or after the last day of the month
 * two ahead. A reference day in March thus covers February through May, widened to full
 * Monday–Sunday weeks.
 */
package com.taldavel.nl.whereabouts.android.core;

import java.util.Calendar;

public class EntryWindowCalculator {
	/**
	 * Starts at the current time; the long constructor replaces it before calculate runs.
	 */
	private Calendar m_CurrentCalendar = UTCDateTime.getUTCCalendar();
	private Calendar m_beginCalendar;
	private Calendar m_endCalendar;

	private final static int PREVIOUS_MONTH = -1;
	private final static int NEXT_MONTH = 2;

	public EntryWindowCalculator() {
		calculate();
	}

	public EntryWindowCalculator(long milliseconds) {
		m_CurrentCalendar.setTimeInMillis(milliseconds);
		calculate();
	}

	public long getFrom() {
		return m_beginCalendar.getTimeInMillis();
	}

	public long getTo() {
		return m_endCalendar.getTimeInMillis();
	}

	private void calculate() {
		NotTime.setNoTime(m_CurrentCalendar);
		m_beginCalendar = (Calendar) m_CurrentCalendar.clone();
		m_endCalendar = (Calendar) m_CurrentCalendar.clone();

		// The month is moved before the day is set, so when starting from the 31st the day clamped
		// by add is then overwritten with 1.
		m_beginCalendar.add(Calendar.MONTH, PREVIOUS_MONTH);
		m_beginCalendar.set(Calendar.DAY_OF_MONTH, 1);

		// Adding two months and then snapping to that month's actual last day gives its end
		// whatever day the window started from.
		m_endCalendar.add(Calendar.MONTH, NEXT_MONTH);
		m_endCalendar.set(Calendar.DATE,
				m_endCalendar.getActualMaximum(Calendar.DATE));

		// .. find begin date:
		while (m_beginCalendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY)
			m_beginCalendar.add(Calendar.DATE, -1);

		// .. find end date:
		while (m_endCalendar.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY)
			m_endCalendar.add(Calendar.DATE, 1);
	}
}
