/*
 * Checks the day view reached from the month view, against a server holding a training today from
 * 10:00 to 12:00 and one tomorrow from 14:00 to 16:00. A swipe one way shows only tomorrow's
 * entry, the swipe back restores today's list and title, and refresh fetches an entry added on the
 * server after the screen opened.
 */
package com.taldavel.nl.whereabouts.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.taldavel.nl.whereabouts.android.activity.CalendarMonthActivity;
import com.taldavel.nl.whereabouts.android.activity.DayViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The day view: the day's entries, the next and previous day, refresh. */
@RunWith(RobolectricTestRunner.class)
public class DayViewTest {
	private AndroidHost m_Host;

	@Before
	public void setUp() throws Exception {
		m_Host = new AndroidHost();
		m_Host.server().createAthlete("athlete", "secret", "athlete@example.org");
		m_Host.server().acceptTerms("athlete");
	}

	@After
	public void tearDown() {
		m_Host.stop();
	}

	private String list() {
		return HomeTest.rows((ListView) m_Host.current(DayViewActivity.class).findViewById(R.id.dayview_listview));
	}

	@Test
	public void dayViewShowsTheDaysEntriesOtherDaysAndRefreshes() {
		long today = HomeTest.day(0);
		m_Host.server().addTeamEntry("athlete", "Team NL", HomeTest.teamEntry(HomeTest.TRAINING, today + 10 * HomeTest.HOUR,
				today + 12 * HomeTest.HOUR, null, 0));
		// One day later than the first entry, so the list tells which day a swipe reached.
		m_Host.server().addTeamEntry("athlete", "Team NL", HomeTest.teamEntry(HomeTest.TRAINING, today + HomeTest.DAY + 14 * HomeTest.HOUR,
				today + HomeTest.DAY + 16 * HomeTest.HOUR, null, 0));
		CalendarMonthActivity calendar = CalendarTest.calendar(m_Host);
		m_Host.click(calendar.findViewById(R.id.calendar_button_dayview));
		String title = CalendarTest.title(m_Host.current(DayViewActivity.class));
		assertTrue(list(), list().contains("10:00 - 12:00"));

		// A negative distance moves to the next day, where only the 14:00 entry shows.
		m_Host.swipe(-300);
		assertTrue(list(), list().contains("14:00 - 16:00"));
		assertFalse(list(), list().contains("10:00 - 12:00"));
		m_Host.swipe(300);
		assertTrue(list(), list().contains("10:00 - 12:00"));
		// The unchanged title shows the swipe back returned to the same day and not just to a day
		// with similar entries.
		assertTrue(title.equals(CalendarTest.title(m_Host.current(DayViewActivity.class))));

		// Added after the day view loaded, so the entry appears only if refresh fetches again.
		m_Host.server().addTeamEntry("athlete", "Team NL", HomeTest.teamEntry(HomeTest.TRAINING, today + 18 * HomeTest.HOUR,
				today + 20 * HomeTest.HOUR, null, 0));
		m_Host.click(m_Host.current().findViewById(R.id.day_button_refresh));
		assertTrue(list(), list().contains("18:00 - 20:00"));
	}
}
