/*
 * Tests the reminder settings through Robolectric. timeslot puts a team entry on the server,
 * HomeTest.login brings it into the app, and reminder plus save set the reminder screen reached
 * from Settings. The daily mode is checked through the alarms the host records and by firing them.
 * The before-a-timeslot mode is checked by letting time pass and reading the notification. Times
 * are milliseconds built from HomeTest's DAY and HOUR, with times of day taken as UTC.
 */
package com.taldavel.nl.whereabouts.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Notification;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.taldavel.nl.whereabouts.android.activity.ReminderActivity;
import com.taldavel.nl.whereabouts.android.activity.SettingsActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reminders of Settings: daily at a time of day (an alarm), or the chosen minutes before a timeslot. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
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

	/** An overnight stay with a timeslot starting at that moment (UTC, on the hour). */
	private void timeslot(long start) {
		// Rounds down to the start of the UTC day; floorDiv keeps this right for negative values
		// too. A start at 07:00 on a day gives that day's midnight and the slot text "07:00".
		long day = Math.floorDiv(start, HomeTest.DAY) * HomeTest.DAY;
		String slot = String.format("%02d:00", (start - day) / HomeTest.HOUR);
		m_Host.server().addTeamEntry("athlete", "Team NL", HomeTest.teamEntry(HomeTest.OVERNIGHT, day, day, slot, 0));
	}

	/**
	 * On Settings, the reminder row; switches the reminder on or off, and on, picks the mode (0 at a
	 * time of day, 1 before each timeslot). Returns the screen, to be saved.
	 */
	private ReminderActivity reminder(boolean on, int mode) {
		PincodeTest.clickPreference(m_Host, "reminder");
		ReminderActivity screen = m_Host.current(ReminderActivity.class);
		// The switch is clicked only when its state differs, so the call works whether the
		// reminder was on or off before.
		if (((CompoundButton) screen.findViewById(R.id.reminder_switchbtn)).isChecked() != on)
			m_Host.click(screen.findViewById(R.id.reminder_switchbtn));
		if (on)
			((Spinner) screen.findViewById(R.id.reminder_spinner_swith)).setSelection(mode);
		m_Host.settle();
		return screen;
	}

	private void save(ReminderActivity screen) {
		m_Host.click(screen.findViewById(R.id.reminder_save));
		// Saving returns to Settings, which current checks.
		m_Host.current(SettingsActivity.class);
	}

	private static String lines(Notification notification) {
		// The notification's lines joined into one string, for contains checks and failure
		// messages.
		return Arrays.toString(notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES));
	}

	@Test
	public void theDailyAlarmShowsTodaysTimeslotOutlivesARebootAndGoesWhenSwitchedOffOrToBefore() {
		// A 07:00 timeslot on day 0; the daily notification must list it as 07:00-08:00.
		timeslot(HomeTest.day(0) + 7 * HomeTest.HOUR);
		HomeTest.login(m_Host);
		m_Host.menu(R.id.home_menu_settings);
		ReminderActivity screen = reminder(true, 0);
		TimePicker time = screen.findViewById(R.id.reminder_timePicker_ontime);
		time.setHour(6);
		time.setMinute(30);
		save(screen);

		assertEquals(1, m_Host.alarms().size());
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(m_Host.alarms().get(0).getTriggerAtMs());
		// %tR formats hour and minute in the default time zone, so the alarm goes off at 06:30 on
		// the phone's clock.
		assertEquals("06:30", String.format("%tR", at));
		assertEquals(AlarmManager.INTERVAL_DAY, m_Host.alarms().get(0).getIntervalMs());

		m_Host.fireAlarm();
		Notification notification = m_Host.notification(0);
		assertEquals(m_Host.app().getString(R.string.settingsview_reminder_daily),
				notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertTrue(lines(notification), lines(notification).contains("07:00-08:00"));
		m_Host.fireAlarm();
		// A second firing replaces notification 0 with a new object, as happens on the next day.
		assertNotSame("the next day again", notification, m_Host.notification(0));

		// The alarm is set again after a reboot.
		m_Host.reboot();
		assertEquals(1, m_Host.alarms().size());

		save(reminder(false, 0));
		assertEquals(0, m_Host.alarms().size());
		m_Host.reboot();
		assertEquals("switched off, a reboot sets no alarm", 0, m_Host.alarms().size());
		ReminderActivity off = reminder(false, 0);
		// When switched off, neither the time-of-day section nor the minutes-before section is
		// visible.
		assertEquals(View.GONE, off.findViewById(R.id.reminder_layout_ontime).getVisibility());
		assertEquals(View.GONE, off.findViewById(R.id.reminder_layout_beforetime).getVisibility());
		save(off);

		// A time of day already past today goes off first tomorrow.
		screen = reminder(true, 0);
		time = screen.findViewById(R.id.reminder_timePicker_ontime);
		time.setHour(0);
		time.setMinute(0);
		save(screen);
		assertEquals(1, m_Host.alarms().size());
		// Midnight has already passed today, so the trigger lies in the future, on the next day.
		assertTrue(m_Host.alarms().get(0).getTriggerAtMs() > System.currentTimeMillis());
		save(reminder(true, 1));
		assertEquals("before each timeslot instead, no daily alarm", 0, m_Host.alarms().size());
	}

	@Test
	public void theReminderBeforeATimeslotComesTheChosenTimeBeforeItOnce() {
		// The hour on the phone's clock, which the app keeps its times in (as if UTC).
		long now = System.currentTimeMillis();
		// Adds the default zone's offset and floors to the hour. With the clock at 14:37 in UTC+2,
		// now is 12:37 UTC, and hour becomes 14:00 of that day counted as UTC.
		long hour = Math.floorDiv(now + TimeZone.getDefault().getOffset(now), HomeTest.HOUR) * HomeTest.HOUR;
		// Two timeslots, 2 and 6 hours ahead on the phone's clock.
		timeslot(hour + 2 * HomeTest.HOUR);
		timeslot(hour + 6 * HomeTest.HOUR);
		HomeTest.login(m_Host);
		m_Host.menu(R.id.home_menu_settings);
		ReminderActivity screen = reminder(true, 1);
		((Spinner) screen.findViewById(R.id.reminder_spinner_time)).setSelection(7);
		save(screen);
		// Nothing is shown straight after saving; the notification comes once time passes.
		assertNull(m_Host.notification(0));

		m_Host.passTime(Duration.ofSeconds(5));
		Notification notification = m_Host.notification(0);
		assertEquals(m_Host.app().getString(R.string.reminder_title),
				notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// The slot's hour of day taken mod DAY: a slot at 16:00 gives "16:00-".
		String slot = String.format("%02d:00-", (hour + 2 * HomeTest.HOUR) % HomeTest.DAY / HomeTest.HOUR);
		String later = String.format("%02d:00-", (hour + 6 * HomeTest.HOUR) % HomeTest.DAY / HomeTest.HOUR);
		assertTrue(lines(notification), lines(notification).contains(slot));
		assertTrue("4 hours before, not 6: " + lines(notification), !lines(notification).contains(later));

		m_Host.passTime(Duration.ofMinutes(3));
		// Three more minutes bring no new notification; the same object is still at index 0.
		assertSame("once", notification, m_Host.notification(0));
	}
}
