/*
 * Exercises the missing-whereabouts list reached from Home. With no entries it expects five rows,
 * one per code 301 to 305, and a not-submitted status. Filling the quarter with team entries
 * leaves only the mailing-address row, which an address from the address book clears, and a typed
 * reason clears the no-training and no-competition rows. The helpers find a row by the start of
 * its code's title and tap it by position, and they read the status and button visibility from
 * whichever screen the host has in front.
 */
package com.taldavel.nl.whereabouts.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taldavel.nl.whereabouts.android.activity.AddressListActivity;
import com.taldavel.nl.whereabouts.android.activity.HomeActivity;
import com.taldavel.nl.whereabouts.android.activity.MissingListActivity;
import com.taldavel.nl.whereabouts.android.activity.MissingMailingAddressActivity;
import com.taldavel.nl.whereabouts.android.activity.MissingReasonActvity;
import com.taldavel.nl.whereabouts.android.json.entity.Address;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The quarter's missing whereabouts from Home's missing button: the list grouped by code with the
 * quarter status, the mailing address of a 305 and the reason of a 303 or 304.
 */
@RunWith(RobolectricTestRunner.class)
public class MissingTest {
	private static final long HOUR = HomeTest.HOUR;

	private AndroidHost m_Host;

	@Before
	public void setUp() throws Exception {
		m_Host = new AndroidHost();
		m_Host.server().createAthlete("athlete", "secret", "athlete@example.org");
		m_Host.server().acceptTerms("athlete");
		Address home = new Address();
		home.label = "Home";
		home.address1 = "Damrak 1";
		home.city = "Amsterdam";
		home.countryID = 150;
		// The athlete's one address, later picked as the first item of the address list and
		// expected on the mailing-address screen as Damrak 1.
		m_Host.server().addAddress("athlete", home);
	}

	@After
	public void tearDown() {
		m_Host.stop();
	}

	/** Logs in and presses Home's missing button. */
	private ListView missingList() {
		HomeActivity home = HomeTest.login(m_Host);
		m_Host.click(home.findViewById(R.id.home_button_missing));
		// The missing list screen reuses Home's list view id.
		return (ListView) m_Host.current(MissingListActivity.class).findViewById(R.id.home_listview);
	}

	/** A row's first line: the title of its code. */
	private String title(int id) {
		// The colon and space make the prefix match in open end at the title itself.
		return m_Host.app().getString(id) + ": ";
	}

	private String status() {
		return ((TextView) m_Host.current(MissingListActivity.class).findViewById(R.id.home_quarterstatus_value)).getText().toString();
	}

	/** Taps the list's row that starts with the title. */
	private void open(ListView list, int title) {
		// One line per adapter item, so a line's index is the position clickItem needs.
		String[] rows = HomeTest.rows(list).split("\n");
		for (int i = 0; i < rows.length; i++)
			if (rows[i].startsWith(title(title))) {
				m_Host.clickItem(list, i);
				return;
			}
		// The message carries every row's text to show what the list held.
		throw new AssertionError("no row " + title(title) + " in " + HomeTest.rows(list));
	}

	private boolean shows(int id) {
		// Only VISIBLE counts; INVISIBLE and GONE both read as not shown.
		return m_Host.current().findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void missingListGroupsTheQuartersMissingWithItsStatus() {
		ListView list = missingList();

		String rows = HomeTest.rows(list);
		// With no entries at all every code is missing: five rows, and the 305 row also shows its
		// description text.
		assertEquals(rows, 5, list.getAdapter().getCount());
		for (int title : new int[] { R.string.missingcode_title_301, R.string.missingcode_title_302, R.string.missingcode_title_303,
				R.string.missingcode_title_304, R.string.missingcode_title_305 })
			assertTrue(rows, rows.contains(title(title)));
		assertTrue(rows, rows.contains(m_Host.app().getString(R.string.missingcode_305)));
		assertEquals(m_Host.app().getString(R.string.home_quarterstatus_NotSubmitted), status());
	}

	@Test
	public void mailingAddressFromTheAddressBookClearsItsItem() {
		// Every day of the quarter an overnight stay with a timeslot, a training and a competition:
		// only the mailing address is missing.
		long today = HomeTest.day(0);
		// Because last is later than start, teamEntry adds a daily recurrence, so the stay repeats
		// up to the quarter's last day.
		m_Host.server().addTeamEntry("athlete", "Team NL", HomeTest.teamEntry(HomeTest.OVERNIGHT, HomeTest.quarterStart(),
				HomeTest.quarterStart(), "07:00", HomeTest.quarterEnd()));
		// Last 0 leaves both without recurrence: a single training at 18:00 to 20:00 UTC and a
		// competition at 14:00 to 16:00 today, which the count of one below expects to clear 303
		// and 304.
		m_Host.server().addTeamEntry("athlete", "Team NL", HomeTest.teamEntry(HomeTest.TRAINING, today + 18 * HOUR, today + 20 * HOUR, null, 0));
		m_Host.server().addTeamEntry("athlete", "Team NL", HomeTest.teamEntry(HomeTest.COMPETITION, today + 14 * HOUR, today + 16 * HOUR, null, 0));
		ListView list = missingList();
		assertEquals(HomeTest.rows(list), 1, list.getAdapter().getCount());
		open(list, R.string.missingcode_title_305);

		// No address yet (the profile has none): confirming shows no save.
		m_Host.current(MissingMailingAddressActivity.class);
		m_Host.click(m_Host.current().findViewById(R.id.missingmailingaddress_checkBox_confirm));
		assertTrue(m_Host.describe(), !shows(R.id.missingmailingaddress_button_save));

		// Opens the address list; item 0 is the address added in setUp, and picking it returns
		// with that address shown and save visible.
		m_Host.click(m_Host.current().findViewById(R.id.missingmailingaddress_layout_address));
		m_Host.clickItem((ListView) m_Host.current(AddressListActivity.class).findViewById(R.id.address_listView), 0);
		assertTrue(m_Host.describe(), m_Host.describe().contains("Damrak 1") && shows(R.id.missingmailingaddress_button_save));
		m_Host.click(m_Host.current(MissingMailingAddressActivity.class).findViewById(R.id.missingmailingaddress_button_save));

		// Back on the list after its sync: an athlete with nothing missing sees an empty list.
		list = (ListView) m_Host.current(MissingListActivity.class).findViewById(R.id.home_listview);
		assertEquals(HomeTest.rows(list), 0, list.getAdapter().getCount());
		// Clearing the last item also turns the quarter status to submitted.
		assertEquals(m_Host.app().getString(R.string.home_quarterstatus_Submitted), status());
	}

	@Test
	public void reasonForNoTrainingAndNoCompetitionClearsTheirItems() {
		ListView list = missingList();
		// Per code: its title, its confirm checkbox and its reason field.
		int[][] items = { { R.string.missingcode_title_303, R.id.missingreason_checkBox_confirm_regular, R.id.missingreason_edittext_regular },
				{ R.string.missingcode_title_304, R.id.missingreason_checkBox_confirm_compition, R.id.missingreason_edittext_competition } };
		for (int[] item : items) {
			open(list, item[0]);
			m_Host.current(MissingReasonActvity.class);
			assertTrue(shows(item[2]));

			// Confirmed without a reason: no save.
			m_Host.click(m_Host.current().findViewById(item[1]));
			assertTrue(m_Host.describe(), !shows(R.id.missingreason_button_save));
			((EditText) m_Host.current().findViewById(item[2])).setText("Injured all quarter");
			assertTrue(m_Host.describe(), shows(R.id.missingreason_button_save));
			// The screen is left and shown again; the confirm and reason must survive, so save
			// stays visible.
			m_Host.leaveAndReturn();
			assertTrue(m_Host.describe(), shows(R.id.missingreason_button_save));
			m_Host.click(m_Host.current().findViewById(R.id.missingreason_button_save));

			// Saving returns to the list screen, so the list view is looked up again on the screen
			// now current.
			list = (ListView) m_Host.current(MissingListActivity.class).findViewById(R.id.home_listview);
			assertTrue(HomeTest.rows(list), !HomeTest.rows(list).contains(title(item[0])));
		}
		// Five rows at the start less the two cleared.
		assertEquals(HomeTest.rows(list), 3, list.getAdapter().getCount());
	}
}
