package com.taldavel.nl.whereabouts.android;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taldavel.nl.whereabouts.android.activity.CalendarMonthActivity;
import com.taldavel.nl.whereabouts.android.activity.HomeActivity;
import com.taldavel.nl.whereabouts.android.activity.LoginActivity;
import com.taldavel.nl.whereabouts.android.activity.ProfileActivity;
import com.taldavel.nl.whereabouts.android.activity.SettingsActivity;
import com.taldavel.nl.whereabouts.android.json.entity.Entry;
import com.taldavel.nl.whereabouts.android.json.entity.RecurrenceType;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home after login: the quarter status and upcoming timeslots of the synced entries, and its menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	static final long DAY = 24L * 60 * 60 * 1000;
	static final long HOUR = 60L * 60 * 1000;
	/** Category ids of the stub's data: overnight ("daily"), training, competition. */
	static final long OVERNIGHT = 1, TRAINING = 2, COMPETITION = 3;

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

	/** From the launcher through the login and welcome screens to home. */
	static HomeActivity login(AndroidHost host) {
		host.launch();
		LoginActivity login = host.current(LoginActivity.class);
		((EditText) login.findViewById(R.id.login_username)).setText("athlete");
		((EditText) login.findViewById(R.id.login_password)).setText("secret");
		host.click(login.findViewById(R.id.login_button));
		host.click(host.current().findViewById(R.id.welcome_button_skippin));
		return host.current(HomeActivity.class);
	}

	/** Midnight (UTC) of today plus days. */
	static long day(int days) {
		return Math.floorDiv(System.currentTimeMillis(), DAY) * DAY + days * DAY;
	}

	/** The first day (UTC midnight) of the current quarter. */
	static long quarterStart() {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		cal.setTimeInMillis(day(0));
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) / 3 * 3);
		return cal.getTimeInMillis();
	}

	/** The last day (UTC midnight) of the current quarter. */
	static long quarterEnd() {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		cal.setTimeInMillis(quarterStart());
		cal.add(Calendar.MONTH, 3);
		return cal.getTimeInMillis() - DAY;
	}

	/** A team entry as the organisation makes it, at the team's address, daily up to last when that is later than start. */
	static Entry teamEntry(long category, long start, long end, String slot, long last) {
		Entry entry = new Entry();
		entry.categoryID = category;
		entry.startdatetime = start;
		entry.enddatetime = end;
		entry.address.id = 9001;
		entry.address.label = "Team hotel";
		entry.address.address1 = "Papendallaan 60";
		entry.address.zip = "6816 VD";
		entry.address.city = "Arnhem";
		entry.address.phone1 = "";
		entry.address.phone2 = "";
		entry.address.countryID = 150;
		if (slot != null) {
			entry.timeslot = true;
			entry.slotStartTime = slot;
			entry.slotEndTime = String.format("%02d:00", Integer.parseInt(slot.substring(0, 2)) + 1);
		}
		if (last > start) {
			entry.recurrence.type = RecurrenceType.DAILY;
			entry.recurrence.startDate = start;
			entry.recurrence.endDate = last;
		}
		return entry;
	}

	/** The texts of a list's rows, one line per row, as its adapter shows them. */
	static String rows(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts(list.getAdapter().getView(i, null, list), sb);
			sb.append('\n');
		}
		return sb.toString();
	}

	private static void texts(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView)
			sb.append(((TextView) view).getText()).append(" | ");
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts(((ViewGroup) view).getChildAt(i), sb);
	}

	@Test
	public void homeShowsQuarterStatusAndUpcomingTimeslotsAndOpensItsMenus() {
		// Overnight stays with a timeslot on every day of the quarter (nothing red is missing) and
		// a few days beyond.
		m_Host.server().addTeamEntry("athlete", "Team NL", teamEntry(OVERNIGHT, quarterStart(), quarterStart(), "07:00", quarterEnd() + 3 * DAY));

		HomeActivity home = login(m_Host);
		assertEquals(m_Host.app().getString(R.string.home_quarterstatus_Submitted),
				((TextView) home.findViewById(R.id.home_quarterstatus_value)).getText().toString());
		String upcoming = rows((ListView) home.findViewById(R.id.home_listview));
		assertEquals(upcoming, 3, upcoming.split("07:00-08:00").length - 1);

		m_Host.menu(R.id.home_menu_calender);
		m_Host.current(CalendarMonthActivity.class);
		m_Host.back();
		m_Host.menu(R.id.home_menu_profile);
		m_Host.current(ProfileActivity.class);
		m_Host.back();
		m_Host.menu(R.id.home_menu_settings);
		m_Host.current(SettingsActivity.class);
	}
}
