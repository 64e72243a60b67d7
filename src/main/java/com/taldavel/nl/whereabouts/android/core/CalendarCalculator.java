/*
 * Computes the Monday-to-Sunday grid covering the month of a current date. The constructor,
 * setCurrent, nextMonth and previousMonth each rerun init, which recomputes the grid's first and
 * last days and its day and week counts, so the getters reflect the latest change.
 */
package com.taldavel.nl.whereabouts.android.core;

import java.io.Serializable;
import java.util.Calendar;

public class CalendarCalculator implements Serializable {
	private static final long serialVersionUID = -6896940837573023797L;

	private Calendar m_calCurrent;
	private Calendar m_calBegin;
	
	private Calendar m_calEnd;
	private int m_NumberOfDays = 0;
	private int m_NumberOfWeeks = 0;

	public CalendarCalculator(Calendar calendar) {
		setCurrent(calendar);
	}

	private void init() {
		int beginCount = 0;
		int endCount = 0;

		m_calBegin = (Calendar) m_calCurrent.clone();
		m_calEnd = (Calendar) m_calCurrent.clone();

		NotTime.setNoTime(m_calBegin);
		NotTime.setNoTime(m_calEnd);
		NotTime.setNoTime(m_calCurrent);
		m_calBegin.set(Calendar.DAY_OF_MONTH, 1);

		int monthCount = m_calEnd.getActualMaximum(Calendar.DAY_OF_MONTH);
		m_calEnd.set(Calendar.DAY_OF_MONTH, monthCount);

		// Steps back from the 1st to the previous Monday; if the 1st is a Wednesday, beginCount
		// becomes 2.
		while (m_calBegin.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
			m_calBegin.add(Calendar.DAY_OF_MONTH, -1);
			beginCount++;
		}

		while (m_calEnd.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
			m_calEnd.add(Calendar.DAY_OF_MONTH, 1);
			endCount++;
		}

		// Example: a 31-day month from Wednesday to Friday gives 2 + 31 + 2 = 35 days, 5 weeks;
		// since the span runs Monday to Sunday, the sum is always a multiple of 7.
		this.m_NumberOfDays = beginCount + endCount + monthCount;
		this.m_NumberOfWeeks = this.m_NumberOfDays / 7;
	}

	public void setCurrent(Calendar calendar) {
		this.m_calCurrent = (Calendar) calendar.clone();
		init();
	}

	public Calendar getCalendarEnd() {
		return this.m_calEnd;
	}

	public Calendar getCalendarBegin() {
		return this.m_calBegin;
	}

	public Calendar getCurrent() {
		return this.m_calCurrent;
	}

	public void nextMonth() {
		this.m_calCurrent.add(Calendar.MONTH, 1);
		this.m_calCurrent.set(Calendar.DAY_OF_MONTH, 1);
		init();
	}

	public void previousMonth() {
		this.m_calCurrent.add(Calendar.MONTH, -1);
		this.m_calCurrent.set(Calendar.DAY_OF_MONTH, 1);
		init();
	}

	public int getNumberOfDays() {
		return this.m_NumberOfDays;
	}

	public int getNumberOfWeeks() {
		return this.m_NumberOfWeeks;
	}
}
