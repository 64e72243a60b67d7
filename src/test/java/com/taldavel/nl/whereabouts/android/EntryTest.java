/*
 * Exercises creating, editing, deleting and declining entries through the app's screens against
 * the test server held by an AndroidHost. setUp gives the athlete an address labelled Home and a
 * team training today from 20:00 to 22:00; that entry makes the quarter count as submitted and
 * gives the edit tests something to open. The private helpers step through the screens in the
 * order the app needs: newEntry picks a category and the first address, then startTime or
 * timeslot, repeat with its sub-screen, and finally save. The static addEntry, day and open are
 * also used by AttachmentTest. Dates are UTC midnights from HomeTest.day, clipped to the quarter's
 * end where a picker stops there.
 */
package com.taldavel.nl.whereabouts.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.taldavel.nl.whereabouts.android.activity.AddressListActivity;
import com.taldavel.nl.whereabouts.android.activity.CalendarMonthActivity;
import com.taldavel.nl.whereabouts.android.activity.CategoryActivity;
import com.taldavel.nl.whereabouts.android.activity.DayViewActivity;
import com.taldavel.nl.whereabouts.android.activity.NewEntryActivity;
import com.taldavel.nl.whereabouts.android.activity.RecurrenceEnddateActivity;
import com.taldavel.nl.whereabouts.android.activity.RepeatActivity;
import com.taldavel.nl.whereabouts.android.activity.SpecificActivity;
import com.taldavel.nl.whereabouts.android.activity.TimeslotActivity;
import com.taldavel.nl.whereabouts.android.activity.WhereAboutActivity;
import com.taldavel.nl.whereabouts.android.json.entity.Address;
import com.taldavel.nl.whereabouts.android.json.entity.Category;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** New, edit, delete and decline of entries, and their details, through the entry screens. */
@RunWith(RobolectricTestRunner.class)
public class EntryTest {
	private static final long HOUR = HomeTest.HOUR;

	/** The weekday boxes of the weekly screen, Sunday first. */
	private static final int[] WEEKDAYS = { R.id.recurrenceenddate_checkBox1, R.id.recurrenceenddate_checkBox2,
			R.id.recurrenceenddate_checkBox3, R.id.recurrenceenddate_checkBox4, R.id.recurrenceenddate_checkBox5,
			R.id.recurrenceenddate_checkBox6, R.id.recurrenceenddate_checkBox7 };

	/**
	 * A new host per test, stopped in tearDown.
	 */
	private AndroidHost m_Host;
	private long m_Today = HomeTest.day(0);

	@Before
	public void setUp() throws Exception {
		m_Host = new AndroidHost();
		m_Host.server().createAthlete("athlete", "secret", "athlete@example.org");
		m_Host.server().acceptTerms("athlete");
		// The address gives the address list a row for newEntry to pick, and its label Home is
		// what the weekly test looks for.
		Address home = new Address();
		home.label = "Home";
		home.city = "Amsterdam";
		home.countryID = 150;
		m_Host.server().addAddress("athlete", home);
		// A team entry in the quarter: the quarter counts as submitted, so entries can be added.
		m_Host.server().addTeamEntry("athlete", "Team NL", HomeTest.teamEntry(HomeTest.TRAINING, m_Today + 20 * HOUR,
				m_Today + 22 * HOUR, null, 0));
	}

	@After
	public void tearDown() {
		m_Host.stop();
	}

	/** From the month view (today selected), the add button's new entry. */
	static NewEntryActivity addEntry(AndroidHost host) {
		CalendarMonthActivity calendar = CalendarTest.calendar(host);
		// The add button opens a dialog that offers both entry and attachment before any entry
		// screen appears.
		host.click(calendar.findViewById(R.id.calendar_button_addentry));
		host.click(host.dialog().findViewById(R.id.new_dialog_entry));
		return host.current(NewEntryActivity.class);
	}

	/** A new entry of that category. */
	private NewEntryActivity newEntry(String specificcode) {
		m_Host.click(addEntry(m_Host).findViewById(R.id.newentry_layout_category));
		ListView categories = (ListView) m_Host.current(CategoryActivity.class).findViewById(R.id.category_listView);
		// Categories are matched by specificcode, not by shown text; when none matches, nothing is
		// clicked.
		for (int i = 0; i < categories.getAdapter().getCount(); i++)
			if (((Category) categories.getAdapter().getItem(i)).specificcode.equals(specificcode)) {
				// Stops at the first match, so duplicate codes pick the earliest row.
				m_Host.clickItem(categories, i);
				break;
			}
		m_Host.click(m_Host.current(NewEntryActivity.class).findViewById(R.id.newentry_layout_address));
		// Row 0 of the address list, which the tests expect to be Home.
		m_Host.clickItem((ListView) m_Host.current(AddressListActivity.class).findViewById(R.id.address_listView), 0);
		return m_Host.current(NewEntryActivity.class);
	}

	/** A new entry is all day: All day off, then the start time. */
	private void startTime(int hour) {
		m_Host.click(m_Host.current(NewEntryActivity.class).findViewById(R.id.newentry_Alldaybtn));
		// The start time row is tapped only after all day is switched off, and the picker's
		// positive button confirms hour:00.
		m_Host.click(m_Host.current(NewEntryActivity.class).findViewById(R.id.newentry_layout_starttime));
		TimePickerDialog picker = (TimePickerDialog) m_Host.dialog();
		picker.updateTime(hour, 0);
		m_Host.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
	}

	private void timeslot(int hour) {
		m_Host.click(m_Host.current(NewEntryActivity.class).findViewById(R.id.newentry_layout_timeslot));
		TimeslotActivity timeslot = m_Host.current(TimeslotActivity.class);
		// The toggle is clicked only when unchecked, because clicking a checked one would switch
		// the timeslot off; an edited entry may open with the slot already on.
		if (!((CompoundButton) timeslot.findViewById(R.id.timeslot_timeslotbtn)).isChecked())
			m_Host.click(timeslot.findViewById(R.id.timeslot_timeslotbtn));
		((TimePicker) timeslot.findViewById(R.id.timeslot_timePicker)).setHour(hour);
		// The hour set above only takes effect once this save returns to the entry screen.
		m_Host.click(timeslot.findViewById(R.id.startenddate_save));
	}

	/** Repeat: 0 never, 1 daily, 2 weekly, 3 quarterly, 4 specific. */
	private void repeat(int choice) {
		m_Host.click(m_Host.current(NewEntryActivity.class).findViewById(R.id.newentry_layout_repeat));
		// The list index follows the order given in the comment above, so 2 opens the weekly
		// screen.
		m_Host.clickItem((ListView) m_Host.current(RepeatActivity.class).findViewById(R.id.repeat_listView), choice);
	}

	/** On the daily or weekly screen: the end date, then save. */
	private void until(long day) {
		m_Host.click(m_Host.current(RecurrenceEnddateActivity.class).findViewById(R.id.recurrenceenddate_layout_enddate));
		// Reading the fields in UTC gives the same date as the UTC midnight passed in, and
		// Calendar.MONTH is zero-based like the picker's month, so the fields pass straight
		// through.
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		cal.setTimeInMillis(day);
		DatePickerDialog picker = (DatePickerDialog) m_Host.dialog();
		picker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		m_Host.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
		// Saves whichever recurrence screen is current, daily or weekly.
		m_Host.click(m_Host.current().findViewById(R.id.startenddate_save));
	}

	private void save() {
		m_Host.click(m_Host.current(NewEntryActivity.class).findViewById(R.id.newentry_save));
	}

	private String message() {
		// Reads the message of the latest alert dialog, so it only reflects the last refusal or
		// warning shown.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private String day(long day) {
		return day(m_Host, day);
	}

	/** Selects the day in the month view (going to its month when the grid lacks it) and gives that day's list. */
	static String day(AndroidHost host, long day) {
		// Works on the month view in front, so callers must already be there.
		CalendarMonthActivity calendar = host.current(CalendarMonthActivity.class);
		host.click(CalendarTest.dayButton(host, calendar, day));
		return CalendarTest.list(calendar);
	}

	private void open(String text) {
		open(m_Host, text);
	}

	/** Taps the row of the month view's list that shows the text. */
	static void open(AndroidHost host, String text) {
		ListView list = (ListView) host.current().findViewById(R.id.calendarmonth_list);
		// Splitting on line breaks gives the index of the list position, assuming each row renders
		// as one line.
		String[] rows = HomeTest.rows(list).split("\n");
		for (int i = 0; i < rows.length; i++)
			if (rows[i].contains(text)) {
				host.clickItem(list, i);
				return;
			}
		// The failure message carries the whole list, so a failing test shows what the list held.
		throw new AssertionError("no row with " + text + " in " + HomeTest.rows(list));
	}

	/** From the entry's details to its edit screen, confirming when the entry is for today. */
	private NewEntryActivity edit() {
		m_Host.click(m_Host.current(WhereAboutActivity.class).findViewById(R.id.whereabout_button_edit));
		// When no confirmation dialog is shown, the details screen is assumed to have gone
		// straight to the edit screen.
		if (m_Host.dialog() != null)
			m_Host.click(m_Host.dialog().findViewById(R.id.confirm_Okbtn));
		return m_Host.current(NewEntryActivity.class);
	}

	@Test
	public void newDailyOvernightWithTimeslotRepeatsUntilItsEndDate() {
		// Two days ahead unless the quarter ends sooner; on its last day, last equals today.
		long last = Math.min(m_Today + 2 * HomeTest.DAY, HomeTest.quarterEnd());
		newEntry("daily");
		// A timeslot at 7 shows as 07:00 - 08:00 in the month list and as 07:00-08:00, without
		// spaces, in the day view.
		timeslot(7);
		repeat(1);
		until(last);
		save();
		assertTrue(day(m_Today).contains("07:00 - 08:00"));
		assertTrue(day(last).contains("07:00 - 08:00"));
		m_Host.click(m_Host.current().findViewById(R.id.calendar_button_dayview));
		ListView dayView = (ListView) m_Host.current(DayViewActivity.class).findViewById(R.id.dayview_listview);
		assertTrue(HomeTest.rows(dayView).contains("07:00-08:00"));
	}

	@Test
	public void newTrainingAtNoonWithAnAddressRepeatsWeekly() {
		// A week ahead, or the quarter's end when that comes first.
		long last = Math.min(m_Today + 7 * HomeTest.DAY, HomeTest.quarterEnd());
		newEntry("Training");
		startTime(12);
		repeat(2);
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		cal.setTimeInMillis(m_Today);
		// DAY_OF_WEEK counts from Sunday as 1, so for a Wednesday (4) the index is 3 and the
		// fourth box is ticked, making the series fall on today's weekday.
		m_Host.click(m_Host.current().findViewById(WEEKDAYS[cal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY]));
		until(last);
		save();
		String today = day(m_Today);
		assertTrue(today, today.contains("12:00 - 13:00") && today.contains("Home"));
		// The last day is next week's, or the quarter's last (today, or a day of another weekday).
		assertEquals((last - m_Today) % (7 * HomeTest.DAY) == 0, day(last).contains("12:00 - 13:00"));
	}

	@Test
	public void saveWithoutATimeIsRefused() {
		newEntry("Training");
		// Switching all day off without picking a start time leaves the entry with no time, so
		// save must refuse it.
		m_Host.click(m_Host.current().findViewById(R.id.newentry_Alldaybtn));
		save();
		// The entry screen must still be in front after the refused save.
		m_Host.current(NewEntryActivity.class);
		assertTrue(message(), message().contains(m_Host.app().getString(R.string.newentry_starttimelabel)));
	}

	@Test
	public void aRefusedSaveLeavesTheEntryAsShownToDelete() {
		// The athlete's own entry, not a team one, so it is opened and deleted as the athlete's.
		m_Host.server().addEntry("athlete", HomeTest.teamEntry(HomeTest.TRAINING, m_Today + 9 * HOUR, m_Today + 11 * HOUR, null, 0));
		CalendarTest.calendar(m_Host);
		open("09:00 - 11:00");
		edit();
		// Switching all day on and off again leaves the entry without a start time, so the save
		// below is refused.
		m_Host.click(m_Host.current().findViewById(R.id.newentry_Alldaybtn));
		m_Host.click(m_Host.current().findViewById(R.id.newentry_Alldaybtn));
		save();
		assertTrue(message(), message().contains(m_Host.app().getString(R.string.newentry_starttimelabel)));
		// Delete still works from the screen left by the refused save and removes the stored
		// entry.
		m_Host.click(m_Host.current(NewEntryActivity.class).findViewById(R.id.newentry_delete));
		m_Host.click(m_Host.dialog().findViewById(R.id.confirm_Okbtn));
		assertFalse(day(m_Today).contains("09:00 - 11:00"));
	}

	@Test
	public void repeatNeverKeepsTheEntrysEnd() {
		newEntry("Training");
		startTime(12);
		// Never opens no sub-screen, so save follows right away.
		repeat(0);
		save();
		assertTrue(day(m_Today).contains("12:00 - 13:00"));
	}

	@Test
	public void anotherRepeatTypeStartsWithoutTheOldDays() {
		newEntry("Training");
		startTime(12);
		repeat(4);
		SpecificActivity specific = m_Host.current(SpecificActivity.class);
		// A specific day is chosen and saved first, so the weekly screen opened next could inherit
		// it.
		m_Host.click(CalendarTest.dayButton(specific, R.id.calendar_specific, m_Today));
		m_Host.click(specific.findViewById(R.id.specific_button_save));
		repeat(2);
		RecurrenceEnddateActivity weekly = m_Host.current(RecurrenceEnddateActivity.class);
		// Every weekday box must start unticked after switching from specific days to weekly.
		for (int id : WEEKDAYS)
			assertFalse(((CheckBox) weekly.findViewById(id)).isChecked());
	}

	@Test
	public void chosenDaysStayListedAndEveryDayPickableInOtherMonths() {
		newEntry("Training");
		startTime(12);
		repeat(4);
		SpecificActivity specific = m_Host.current(SpecificActivity.class);
		m_Host.click(CalendarTest.dayButton(specific, R.id.calendar_specific, m_Today));
		// The month buttons share a parent with calendar_lastupdated; child 0 is the
		// previous-month button.
		ViewGroup months = (ViewGroup) specific.findViewById(R.id.calendar_lastupdated).getParent();
		Calendar last = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		last.setTimeInMillis(m_Today);
		for (int i = 0; i < 12; i++) {
			m_Host.click(months.getChildAt(0));
			// Day 1 is set before stepping back a month, and then the month's actual maximum. For
			// example, from 15 May: 1 May, 1 April, then 30 April.
			last.set(Calendar.DAY_OF_MONTH, 1);
			last.add(Calendar.MONTH, -1);
			last.set(Calendar.DAY_OF_MONTH, last.getActualMaximum(Calendar.DAY_OF_MONTH));
			assertTrue(CalendarTest.dayButton(specific, R.id.calendar_specific, last.getTimeInMillis()) != null);
			// The one day chosen in the first month stays the only listed day while other months
			// are shown.
			assertEquals(1, ((ListView) specific.findViewById(R.id.specific_list)).getCount());
		}
	}

	@Test
	public void editSavesAndAStaleVersionShowsTheOutOfSyncWarning() {
		CalendarTest.calendar(m_Host);
		open("20:00 - 22:00");
		edit();
		// A timeslot at 20 turns the two-hour team training into the one-hour slot 20:00 - 21:00.
		timeslot(20);
		save();
		assertTrue(day(m_Today).contains("20:00 - 21:00"));

		open("20:00 - 21:00");
		edit();
		// The server changes the entry while the edit screen is open, so the save below carries an
		// outdated version.
		m_Host.server().changeTeamEntries("athlete", "Team NL", entry -> entry.slotStartTime = "21:00");
		timeslot(21);
		save();
		assertEquals(m_Host.app().getString(R.string.editentry_entry_out_of_sync), message());
	}

	@Test
	public void deleteThisOccurrenceOrTheSeries() {
		// The athlete's own daily series from today, made before on another phone: the app makes a
		// series only up to the quarter's end, which may be today.
		long last = m_Today + 2 * HomeTest.DAY;
		// A daily overnight stay with a 07:00 slot, whose last argument makes the series run until
		// last.
		m_Host.server().addEntry("athlete", HomeTest.teamEntry(HomeTest.OVERNIGHT, m_Today, m_Today, "07:00", last));
		CalendarTest.calendar(m_Host);
		// Today is selected first, so the list that open searches holds today's entries.
		day(m_Today);
		open("07:00 - 08:00");
		edit();
		m_Host.click(m_Host.current().findViewById(R.id.newentry_delete));
		// Deleting only this occurrence removes today and leaves the later days of the series.
		m_Host.click(m_Host.dialog().findViewById(R.id.deleteEntry_thisOccurrence));
		assertFalse(day(m_Today).contains("07:00 - 08:00"));
		assertTrue(day(last).contains("07:00 - 08:00"));

		// The list now shows the last day, selected by the check above, so this opens a remaining
		// occurrence.
		open("07:00 - 08:00");
		edit();
		m_Host.click(m_Host.current().findViewById(R.id.newentry_delete));
		m_Host.click(m_Host.dialog().findViewById(R.id.deleteEntry_deleteAll));
		assertFalse(day(last).contains("07:00 - 08:00"));
		// Deleting the whole series also clears the day in between.
		assertFalse(day(m_Today + HomeTest.DAY).contains("07:00 - 08:00"));
	}

	@Test
	public void declineATeamEntryOnceTheOrganisationStillHasIt() {
		// A second team's training, kept for the refusal case below after the first one is
		// declined.
		m_Host.server().addTeamEntry("athlete", "Team Relay", HomeTest.teamEntry(HomeTest.TRAINING, m_Today + 8 * HOUR,
				m_Today + 9 * HOUR, null, 0));
		CalendarTest.calendar(m_Host);
		open("20:00 - 22:00");
		edit();
		m_Host.click(m_Host.current().findViewById(R.id.newentry_delete));
		// On a team entry, delete declines it after this confirmation and removes it from the
		// athlete's list.
		m_Host.click(m_Host.dialog().findViewById(R.id.confirm_Okbtn));
		assertFalse(day(m_Today).contains("20:00 - 22:00"));

		// Declining what the organisation cancelled meanwhile is refused with a message.
		open("08:00 - 09:00");
		edit();
		// The organisation cancels the entry while its edit screen is open, so the decline below
		// meets an entry already deleted.
		m_Host.server().changeTeamEntries("athlete", "Team Relay", entry -> entry.deleted = true);
		m_Host.click(m_Host.current().findViewById(R.id.newentry_delete));
		m_Host.click(m_Host.dialog().findViewById(R.id.confirm_Okbtn));
		assertEquals(m_Host.app().getString(R.string.editentry_entry_already_deleted_error), message());
	}

	@Test
	public void detailsOfAListItemAndItsEditButton() {
		CalendarTest.calendar(m_Host);
		open("20:00 - 22:00");
		WhereAboutActivity details = m_Host.current(WhereAboutActivity.class);
		String shown = m_Host.describe();
		// The details screen must show the hotel, the team and the start time of the opened team
		// entry.
		assertTrue(shown, shown.contains("Team hotel") && shown.contains("Team NL") && shown.contains("20:00"));
		NewEntryActivity edit = edit();
		// The edit screen opens on the entry's category, Training.
		assertEquals(m_Host.app().getString(R.string.cat_Training),
				((TextView) edit.findViewById(R.id.newentry_textView_categorynamevalue)).getText().toString());
	}

	@Test
	public void anEntryThatDoesNotRepeatSaysNeverInTheChosenLanguage() {
		HomeTest.login(m_Host);
		m_Host.menu(R.id.home_menu_settings);
		PincodeTest.clickPreference(m_Host, "language");
		// Picks the second language in the preference list, whose text the asserts below expect as
		// Nooit.
		m_Host.clickItem(((AlertDialog) m_Host.dialog()).getListView(), 1);
		// Back to the month view, where today's list holds the setUp team entry.
		m_Host.menu(R.id.home_menu_calender);
		open("20:00 - 22:00");
		assertEquals("Nooit", ((TextView) m_Host.current(WhereAboutActivity.class)
				.findViewById(R.id.whereabout_repeat_value)).getText().toString());
		// The edit screen must show the same word for a non-repeating entry as the details screen.
		assertEquals("Nooit", ((TextView) edit().findViewById(R.id.newentry_textView_repeatvalue)).getText().toString());
	}
}
