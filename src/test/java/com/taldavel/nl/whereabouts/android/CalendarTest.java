package com.taldavel.nl.whereabouts.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.taldavel.nl.whereabouts.android.activity.CalendarMonthActivity;
import com.taldavel.nl.whereabouts.android.activity.DayViewActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The month view: its entries after a sync, its days, months, the day view and refresh. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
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

	/** From home to the month view. */
	static CalendarMonthActivity calendar(AndroidHost host) {
		HomeTest.login(host);
		host.menu(R.id.home_menu_calender);
		return host.current(CalendarMonthActivity.class);
	}

	/** The button of the month grid for that day (UTC midnight), null when the grid lacks it. */
	static Button dayButton(Activity calendar, int tableId, long day) {
		TableLayout table = (TableLayout) calendar.findViewById(tableId);
		for (int i = 1; i < table.getChildCount(); i++) {
			TableRow row = (TableRow) table.getChildAt(i);
			// A row a shorter month hides keeps the days of the month shown before.
			if (row.getVisibility() != View.VISIBLE)
				continue;
			for (int j = 0; j < row.getChildCount(); j++)
				if (row.getChildAt(j).getTag() instanceof Date && ((Date) row.getChildAt(j).getTag()).getTime() == day)
					return (Button) row.getChildAt(j);
		}
		return null;
	}

	/** The month view's button for that day, after the next or previous month button until the grid has the day. */
	static Button dayButton(AndroidHost host, Activity calendar, long day) {
		Button button;
		while ((button = dayButton(calendar, R.id.calendar, day)) == null) {
			TableRow week = (TableRow) ((TableLayout) calendar.findViewById(R.id.calendar)).getChildAt(1);
			host.click(month(calendar, day > ((Date) week.getChildAt(0).getTag()).getTime()));
		}
		return button;
	}

	/** The next (or previous) month button, the last (first) of the buttons above the grid. */
	static View month(Activity calendar, boolean next) {
		ViewGroup buttons = (ViewGroup) calendar.findViewById(R.id.calendar_button_dayview).getParent();
		return buttons.getChildAt(next ? buttons.getChildCount() - 1 : 0);
	}

	static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.custom_title_text)).getText().toString();
	}

	static String list(Activity calendar) {
		return HomeTest.rows((ListView) calendar.findViewById(R.id.calendarmonth_list));
	}

	private static int background(Button button) {
		return shadowOf(button.getBackground()).getCreatedFromResId();
	}

	@Test
	public void monthShowsSyncedEntriesDaysMonthsAndRefreshes() {
		long today = HomeTest.day(0);
		m_Host.server().addTeamEntry("athlete", "Team NL", HomeTest.teamEntry(HomeTest.OVERNIGHT, today, today, "07:00", 0));
		CalendarMonthActivity calendar = calendar(m_Host);
		assertTrue(list(calendar), list(calendar).contains("07:00 - 08:00"));
		// Today has its overnight stay and timeslot (green); tomorrow misses both (red).
		assertEquals(R.drawable.button_calendar_green_grey, background(dayButton(calendar, R.id.calendar, today)));
		Button other = dayButton(calendar, R.id.calendar, HomeTest.day(1));
		assertEquals(R.drawable.button_calendar_red, background(other != null ? other : dayButton(calendar, R.id.calendar, HomeTest.day(-1))));

		String title = title(calendar);
		m_Host.click(month(calendar, true));
		assertFalse(title.equals(title(calendar)));
		m_Host.click(month(calendar, false));
		assertEquals(title, title(calendar));
		m_Host.click(dayButton(calendar, R.id.calendar, today));

		// Refresh brings what the organisation added since.
		m_Host.server().addTeamEntry("athlete", "Team NL", HomeTest.teamEntry(HomeTest.TRAINING, today + 18 * HomeTest.HOUR,
				today + 20 * HomeTest.HOUR, null, 0));
		m_Host.click(calendar.findViewById(R.id.calendar_button_refresh));
		assertTrue(list(calendar), list(calendar).contains("18:00 - 20:00"));

		m_Host.click(calendar.findViewById(R.id.calendar_button_dayview));
		DayViewActivity dayView = m_Host.current(DayViewActivity.class);
		assertTrue(HomeTest.rows((ListView) dayView.findViewById(R.id.dayview_listview)).contains("18:00 - 20:00"));
	}

	@Test
	public void lastDayOfTheGridShowsItsTimedEntries() {
		// This month or the last before it whose last day is a Sunday, the last day of its grid (looking
		// back: a month three or more ahead can lie partly outside the entries the app fetched).
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		cal.setTimeInMillis(HomeTest.day(0));
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.add(Calendar.MONTH, 1);
		int months = 0;
		while (cal.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
			cal.add(Calendar.MONTH, -1);
			months++;
		}
		long sunday = cal.getTimeInMillis() - HomeTest.DAY;
		m_Host.server().addTeamEntry("athlete", "Team NL", HomeTest.teamEntry(HomeTest.TRAINING, sunday + 10 * HomeTest.HOUR,
				sunday + 12 * HomeTest.HOUR, null, 0));

		CalendarMonthActivity calendar = calendar(m_Host);
		for (int i = 0; i < months; i++)
			m_Host.click(month(calendar, false));
		Button button = dayButton(calendar, R.id.calendar, sunday);
		assertNotNull(button);
		m_Host.click(button);
		assertTrue(list(calendar), list(calendar).contains("10:00 - 12:00"));
	}

	@Test
	public void quarterNotSubmittedRefusesNewEntries() {
		CalendarMonthActivity calendar = calendar(m_Host);
		m_Host.click(calendar.findViewById(R.id.calendar_button_addentry));
		assertEquals(m_Host.app().getString(R.string.error_saving_not_submitted),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
