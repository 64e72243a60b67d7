/*
 * Robolectric tests that drive the travel entry screen through AndroidHost as a user would: adding
 * an entry, refusing invalid input, editing, deleting, declining a team entry, and refusing an
 * edit while the quarter is not submitted. setUp gives every test a new host whose server holds an
 * athlete who has accepted the terms, plus one team entry on m_Today. The helpers must run in
 * order. newTravel opens the screen, type and pick fill fields, and save submits. edit reopens a
 * saved entry and unlocks it. Alert messages are read back with message().
 */
package com.taldavel.nl.whereabouts.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.taldavel.nl.whereabouts.android.activity.CalendarMonthActivity;
import com.taldavel.nl.whereabouts.android.activity.CategoryActivity;
import com.taldavel.nl.whereabouts.android.activity.DayViewActivity;
import com.taldavel.nl.whereabouts.android.activity.NewTravelEntryActivity;
import com.taldavel.nl.whereabouts.android.json.entity.TravelEntry;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** New, edit, delete and decline of travel entries through the travel entry screen. */
@RunWith(RobolectricTestRunner.class)
public class TravelTest {
	/**
	 * Every time in this class is m_Today plus whole hours, for example m_Today + 10 * HOUR for
	 * the 10:00 departure in addTravel.
	 */
	private static final long HOUR = HomeTest.HOUR;

	private AndroidHost m_Host;
	/**
	 * The day that all entries are placed on and that the month and day views are checked for.
	 */
	private long m_Today = HomeTest.day(0);

	@Before
	public void setUp() throws Exception {
		m_Host = new AndroidHost();
		m_Host.server().createAthlete("athlete", "secret", "athlete@example.org");
		m_Host.server().acceptTerms("athlete");
		// A team entry in the quarter: the quarter counts as submitted, so entries can be added.
		m_Host.server().addTeamEntry("athlete", "Team NL", HomeTest.teamEntry(HomeTest.TRAINING, m_Today + 20 * HOUR,
				m_Today + 22 * HOUR, null, 0));
	}

	@After
	public void tearDown() {
		m_Host.stop();
	}

	/** In the date picker the layout opens: that day (UTC) and, where the picker shows the time, that time; then Set. */
	static void pick(AndroidHost host, int layoutId, long time) {
		// Clicking the layout opens the picker dialog, which host.dialog() then returns.
		host.click(host.current().findViewById(layoutId));
		Dialog dialog = host.dialog();
		// A UTC calendar means the same time yields the same date and clock fields whatever the
		// default zone is.
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		cal.setTimeInMillis(time);
		((DatePicker) dialog.findViewById(R.id.datePicker1)).updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH));
		TimePicker clock = dialog.findViewById(R.id.timePicker1);
		// For a date-only field the clock is hidden, so only the date is applied.
		if (clock.getVisibility() == View.VISIBLE) {
			clock.setHour(cal.get(Calendar.HOUR_OF_DAY));
			clock.setMinute(cal.get(Calendar.MINUTE));
		}
		// The chosen values reach the screen only after Set is clicked.
		host.click(dialog.findViewById(R.id.datetimepicker_Setbtn));
	}

	/** From the month view's add dialog, past its warning, to a new travel entry. */
	private NewTravelEntryActivity newTravel() {
		CalendarMonthActivity calendar = CalendarTest.calendar(m_Host);
		m_Host.click(calendar.findViewById(R.id.calendar_button_addentry));
		// Choosing travel in the add dialog brings up a warning dialog. The new travel screen
		// opens only once its OK is clicked.
		m_Host.click(m_Host.dialog().findViewById(R.id.new_dialog_travelentry));
		m_Host.click(m_Host.dialog().findViewById(R.id.confirm_Okbtn));
		return m_Host.current(NewTravelEntryActivity.class);
	}

	/** Transportation type: 0 air, 1 ground, 2 other. */
	private void type(int choice) {
		m_Host.click(m_Host.current(NewTravelEntryActivity.class).findViewById(R.id.newtravelentry_layout_category));
		// The choice is a position in CategoryActivity's list, so 0, 1 and 2 follow that list's
		// order.
		m_Host.clickItem((ListView) m_Host.current(CategoryActivity.class).findViewById(R.id.category_listView), choice);
	}

	/**
	 * Sets the text of the EditText with this id directly, without clicking or focusing it.
	 */
	private void type(int id, String text) {
		((EditText) m_Host.current(NewTravelEntryActivity.class).findViewById(id)).setText(text);
	}

	private void save() {
		m_Host.click(m_Host.current(NewTravelEntryActivity.class).findViewById(R.id.newtravelentry_save));
	}

	private String message() {
		// Reads the latest alert dialog, which holds the validation or error text shown by the
		// last save or edit click.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** A new air travel entry of today, 10:00 Amsterdam to 11:00 London, saved. */
	private void addTravel() {
		newTravel();
		type(0);
		type(R.id.newtravelentry_edittext_carrier, "KLM");
		type(R.id.newtravelentry_edittext_routingno, "KL1001");
		type(R.id.newtravelentry_edittext_departurelocationvalue, "Amsterdam");
		type(R.id.newtravelentry_edittext_locationarrivalvalue, "London");
		pick(m_Host, R.id.newtravelentry_layout_departuredatetime, m_Today + 10 * HOUR);
		pick(m_Host, R.id.newtravelentry_layout_arrivaldatetime, m_Today + 11 * HOUR);
		save();
	}

	/** From the month view's row with the text to the travel entry in edit mode. */
	private NewTravelEntryActivity edit(String text) {
		// The entry opens read-only, as the disabled carrier field shows. The edit button unlocks
		// it.
		EntryTest.open(m_Host, text);
		NewTravelEntryActivity travel = m_Host.current(NewTravelEntryActivity.class);
		assertFalse(travel.findViewById(R.id.newtravelentry_edittext_carrier).isEnabled());
		m_Host.click(travel.findViewById(R.id.newtravelentry_button_edit));
		// A confirmation dialog does not appear every time, so OK is pressed only when one is
		// open.
		if (m_Host.dialog() != null)
			m_Host.click(m_Host.dialog().findViewById(R.id.confirm_Okbtn));
		return travel;
	}

	@Test
	public void newAirTravelIsSavedAndShownInMonthAndDayView() {
		addTravel();
		// The assertion message is the day's text, so a failure shows what was actually listed.
		String today = EntryTest.day(m_Host, m_Today);
		assertTrue(today, today.contains(m_Host.app().getString(R.string.transportationtype_air))
				&& today.contains("10:00 Amsterdam") && today.contains("11:00 London"));
		m_Host.click(m_Host.current().findViewById(R.id.calendar_button_dayview));
		String day = HomeTest.rows((ListView) m_Host.current(DayViewActivity.class).findViewById(R.id.dayview_listview));
		assertTrue(day, day.contains("Amsterdam"));
	}

	@Test
	public void arrivalBeforeDepartureOrAnEmptyPlaceIsRefused() {
		newTravel();
		// Type 2 (other) is used, and the arrival location is left empty.
		type(2);
		type(R.id.newtravelentry_edittext_departurelocationvalue, "Amsterdam");
		pick(m_Host, R.id.newtravelentry_layout_departuredatetime, m_Today + 10 * HOUR);
		pick(m_Host, R.id.newtravelentry_layout_arrivaldatetime, m_Today + 11 * HOUR);
		save();
		// The times are valid here (10:00 to 11:00), so the refusal comes from the missing arrival
		// location alone.
		assertEquals(m_Host.app().getString(R.string.validator_no_arrivalloc), message());
		type(R.id.newtravelentry_edittext_locationarrivalvalue, "Arnhem");
		// With the place filled in, arrival at 9:00 before the 10:00 departure is refused next.
		pick(m_Host, R.id.newtravelentry_layout_arrivaldatetime, m_Today + 9 * HOUR);
		save();
		assertEquals(m_Host.app().getString(R.string.validator_departimemustbeforearival), message());
		m_Host.current(NewTravelEntryActivity.class);
	}

	@Test
	public void editThenDelete() {
		addTravel();
		// The entry is found by its departure location, which is still Amsterdam after the edit.
		NewTravelEntryActivity screen = edit("Amsterdam");
		assertEquals("KLM", ((TextView) screen.findViewById(R.id.newtravelentry_edittext_carrier)).getText().toString());
		type(R.id.newtravelentry_edittext_locationarrivalvalue, "Paris");
		save();
		// After saving, the month view shows the new arrival place at the unchanged 11:00.
		assertTrue(EntryTest.day(m_Host, m_Today).contains("11:00 Paris"));

		edit("Amsterdam");
		m_Host.click(m_Host.current().findViewById(R.id.newtravelentry_delete));
		// Deleting asks for confirmation. Only after OK does the Amsterdam row disappear.
		m_Host.click(m_Host.dialog().findViewById(R.id.confirm_Okbtn));
		assertFalse(EntryTest.day(m_Host, m_Today).contains("Amsterdam"));
	}

	@Test
	public void declineATeamTravelEntry() {
		TravelEntry travel = new TravelEntry();
		travel.transportationtype = "ground";
		travel.category = 5;
		travel.departureloc = "Papendal";
		travel.departuretimedate = m_Today + 21 * HOUR;
		travel.arrivalloc = "Rotterdam";
		travel.arrivaltimedate = m_Today + 23 * HOUR;
		// The server adds a team travel entry of 21:00 to 23:00 from Papendal to Rotterdam.
		m_Host.server().addTeamTravelEntry("athlete", "Team NL", travel);
		// The month view is opened after the server change, so the team travel entry is among the
		// rows.
		CalendarTest.calendar(m_Host);
		NewTravelEntryActivity screen = edit("Papendal");
		// For a team entry the delete button reads as decline.
		assertEquals(m_Host.app().getString(R.string.editentry_decline),
				((TextView) screen.findViewById(R.id.newtravelentry_delete)).getText().toString());
		m_Host.click(screen.findViewById(R.id.newtravelentry_delete));
		m_Host.click(m_Host.dialog().findViewById(R.id.confirm_Okbtn));
		assertFalse(EntryTest.day(m_Host, m_Today).contains("Papendal"));
	}

	@Test
	public void editWaitsForASubmittedQuarter() {
		addTravel();
		// Marking every team entry deleted takes away the quarter's team entry from setUp, so the
		// quarter no longer counts as submitted. The refresh then loads that state.
		m_Host.server().changeTeamEntries("athlete", "Team NL", entry -> entry.deleted = true);
		m_Host.click(m_Host.current().findViewById(R.id.calendar_button_refresh));
		EntryTest.open(m_Host, "Amsterdam");
		m_Host.click(m_Host.current(NewTravelEntryActivity.class).findViewById(R.id.newtravelentry_button_edit));
		// The edit is refused with the not-submitted message, and the carrier field stays
		// disabled.
		assertEquals(m_Host.app().getString(R.string.error_saving_not_submitted), message());
		assertFalse(m_Host.current().findViewById(R.id.newtravelentry_edittext_carrier).isEnabled());
	}
}
