/*
 * Formats an Entry for calendar rows, following the same rules as DayViewDisplay. Only the
 * separators differ: " - " between timeslot bounds and "T-" before the address label. getText1
 * calls isAllDay first, which refreshes the isOvernight and isCompetition fields that its later
 * branches test.
 */
package com.taldavel.nl.whereabouts.android.widget;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.json.entity.Category;
import com.taldavel.nl.whereabouts.android.json.entity.CategoryType;
import com.taldavel.nl.whereabouts.android.json.entity.Entry;

import java.util.Calendar;

public class EntryCalendarDisplay extends DisplayFormaterBase<Entry> {
	private boolean isOvernight;
	private boolean isCompetition;

	@Override
	public int getImageRightId() {
		return R.drawable.pijl;
	}

	@Override
	public int getImageLeftId() {
		// The timeslot icon appears only for timeslot entries. Other entries get resource 0,
		// meaning no image.
		if (m_Data.timeslot) {
			return R.drawable.timeslot;
		} else {
			return 0;
		}
	}

	@Override
	public String getText1() {
		StringBuilder sb = new StringBuilder();

		if (m_Data.teamentry) {
			sb.append("T- ");
		}

		// Example: a non-timeslot entry that is neither overnight nor competition, with start
		// equal to end, produces the all-day string and then the category text.
		if (isAllDay()) {
			sb.append(Resources.findStringById(R.string.newentry_allday));
			sb.append(" ");
		} else if (m_Data.timeslot) {
			// Stored slot bounds are appended as they are, for example "06:00 - 07:00 ".
			sb.append(m_Data.slotStartTime);
			sb.append(" - ");
			sb.append(m_Data.slotEndTime);
			sb.append(" ");
		} else if (!isOvernight && !isCompetition) {
			Calendar cal = UTCDateTime.getUTCCalendar(m_Data.startdatetime);
			sb.append(WhereAboutsApplication.getCultureInfo().formatTime(
					cal.getTimeInMillis()));
			sb.append(" - ");

			// The calendar created for the start time is reused for the end time by resetting its
			// milliseconds.
			cal.setTimeInMillis(m_Data.enddatetime);
			sb.append(WhereAboutsApplication.getCultureInfo().formatTime(
					cal.getTimeInMillis()));
			sb.append(" ");
		}
		Category cat = m_Data.getCategory();
		sb.append(Resources.findCategoryString(cat));

		return sb.toString();
	}

	@Override
	public String getText2() {
		StringBuilder sb = new StringBuilder();
		// Without an address the line is empty, and the team prefix is dropped as well.
		if (m_Data.address != null) {
			if (m_Data.teamentry) {
				sb.append("T-");
			}

			sb.append(m_Data.address.label);
		}
		return sb.toString();
	}

	@Override
	public String getText3() {
		return null;
	}

	/**
	 * Returns true only for an entry that is neither overnight, competition nor timeslot and has
	 * identical start and end instants. As a side effect it stores the overnight and competition
	 * flags in fields.
	 */
	public boolean isAllDay() {

		boolean m_allDay;
		isOvernight = m_Data.getCategory().specificcode
				.equals(CategoryType.OVERNIGHT.getCode());
		isCompetition = m_Data.getCategory().specificcode
				.equals(CategoryType.COMPETITION.getCode());

		if ((!isOvernight && !isCompetition && !m_Data.timeslot)
				&& (m_Data.startdatetime == m_Data.enddatetime)) {
			m_allDay = true;
		} else {
			m_allDay = false;
		}

		return m_allDay;
	}
}
