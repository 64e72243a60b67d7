/*
 * Exercises the address book reached from a new entry's address row. setUp puts one address on the
 * stub and walks the app to the list through openAddressBook, which AddressMapTest also uses.
 * Tests then pick, create, refuse, edit and delete addresses through the screens, and compare
 * three views of the result: what the list or screen shows, the stub's copy found by onServer, and
 * the app's local row read by stored. Helpers that read the current screen assert its type first,
 * so a test that lands on the wrong screen fails with a description of what shows.
 */
package com.taldavel.nl.whereabouts.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taldavel.nl.whereabouts.android.activity.AddressActivity;
import com.taldavel.nl.whereabouts.android.activity.AddressListActivity;
import com.taldavel.nl.whereabouts.android.activity.CalendarMonthActivity;
import com.taldavel.nl.whereabouts.android.activity.CountryActivity;
import com.taldavel.nl.whereabouts.android.activity.NewEntryActivity;
import com.taldavel.nl.whereabouts.android.activity.RegionActivity;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.AddressDataSource;
import com.taldavel.nl.whereabouts.android.json.entity.Address;
import com.taldavel.nl.whereabouts.android.json.entity.Entry;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The address book, opened as the picker of a new entry's address from the month view after the
 * sync that follows login (Home's sync brings the address book into the app's database).
 */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {
	private AndroidHost m_Host;
	/**
	 * The stub's id of the setUp address, the key for onServer and stored.
	 */
	private long m_HomeId;

	@Before
	public void setUp() throws Exception {
		m_Host = new AndroidHost();
		Address home = new Address();
		home.label = "Home";
		home.address1 = "Damrak 1";
		home.zip = "1012 LG";
		home.city = "Amsterdam";
		home.countryID = 150;
		// Country and region are given as ids; the list row asserted later shows the country name
		// the app finds for this id.
		home.stateId = 1501;
		m_HomeId = openAddressBook(m_Host, home);
	}

	@After
	public void tearDown() {
		m_Host.stop();
	}

	/**
	 * Logs in as an athlete who has accepted the terms and has the address on the server, and opens
	 * the address book from the address row of a new entry of the month view (a team entry today
	 * makes the quarter submitted, so entries can be added). Returns the address's id.
	 */
	static long openAddressBook(AndroidHost host, Address address) {
		host.server().createAthlete("athlete", "secret", "athlete@example.org");
		host.server().acceptTerms("athlete");
		// The stub hands back the id it gives the new address.
		long id = host.server().addAddress("athlete", address);
		// The entry runs from day(0) plus 20 hours to day(0) plus 22 hours.
		host.server().addTeamEntry("athlete", "Team NL", HomeTest.teamEntry(HomeTest.TRAINING, HomeTest.day(0) + 20 * HomeTest.HOUR,
				HomeTest.day(0) + 22 * HomeTest.HOUR, null, 0));
		// addEntry gives the new entry screen; its address row opens the list, which current then
		// asserts.
		host.click(EntryTest.addEntry(host).findViewById(R.id.newentry_layout_address));
		host.current(AddressListActivity.class);
		return id;
	}

	private ListView list() {
		// current(type) throws an AssertionError naming the screen shown, so each call also checks
		// the list is still in front.
		return m_Host.current(AddressListActivity.class).findViewById(R.id.address_listView);
	}

	private void type(int id, String text) {
		((EditText) m_Host.current(AddressActivity.class).findViewById(id)).setText(text);
	}

	private String shown(int id) {
		// Reads from whatever screen is on top, unlike type, which requires the address screen.
		return ((TextView) m_Host.current().findViewById(id)).getText().toString();
	}

	/** The arrow of the address's row: the address screen, in view mode. */
	private void openAddress(String label) {
		// The row's arrow opens the address, while a click on the row itself picks it and returns
		// to the entry.
		m_Host.click(shadowOf(list()).findItemContainingText(label).findViewById(R.id.imageView_right));
		m_Host.current(AddressActivity.class);
	}

	private Address stored(long id) {
		AddressDataSource addresses = new AddressDataSource();
		try {
			// Null once the local row is gone; the finally closes the data source in every case.
			return addresses.where(id);
		} finally {
			addresses.close();
		}
	}

	private Address onServer(long id) {
		// A linear search over the stub's list; null when no address has that id.
		for (Address item : m_Host.server().getAddresses("athlete"))
			if (item.id == id)
				return item;
		return null;
	}

	@Test
	public void listShowsTheSyncedAddressAndPickingReturnsIt() {
		// Lays the rows out so the adapter count and row texts can be read.
		shadowOf(list()).populateItems();
		assertEquals(1, list().getAdapter().getCount());
		// describe joins the visible texts of the screen, so this finds the row's formatted
		// address line.
		assertTrue(m_Host.describe().contains("Damrak 1, 1012 LG, Amsterdam, Netherlands"));
		shadowOf(list()).clickFirstItemContainingText("Home");
		// The list click does not settle by itself, so the pick is only back on the entry screen
		// after this.
		m_Host.settle();
		m_Host.current(NewEntryActivity.class);
		assertEquals("Home", shown(R.id.newentry_textView_addressnamevalue));
	}

	@Test
	public void newAddressWithCountryAndRegionIsStoredAndListed() {
		m_Host.click(m_Host.current().findViewById(R.id.addresslist_button_newaddress));
		type(R.id.address_edittext_addresslabelvalue, "Training camp");
		type(R.id.address_edittext_addressvalue, "5th Avenue 1");
		type(R.id.address_edittext_Cityvalue, "New York");
		type(R.id.address_edittext_phone1value, "+1 555 0100");
		m_Host.click(m_Host.current().findViewById(R.id.address_layout_country));
		shadowOf((ListView) m_Host.current(CountryActivity.class).findViewById(R.id.country_listView))
				.clickFirstItemContainingText("United States");
		// Picking a country returns to the address screen only once the host settles.
		m_Host.settle();
		assertEquals("United States", shown(R.id.address_textview_countryvalue));
		m_Host.click(m_Host.current().findViewById(R.id.address_layout_region));
		ListView regions = m_Host.current(RegionActivity.class).findViewById(R.id.region_listView);
		// Three regions are listed for the picked country.
		assertEquals(3, regions.getAdapter().getCount());
		shadowOf(regions).clickFirstItemContainingText("New York");
		m_Host.settle();
		assertEquals("New York", shown(R.id.address_textView_regionvalue));
		m_Host.click(m_Host.current().findViewById(R.id.address_button_save));

		// Index 1, since index 0 holds the setUp address.
		Address created = m_Host.server().getAddresses("athlete").get(1);
		assertEquals("Training camp", created.label);
		// The ids the country and region tables give for the picked rows.
		assertEquals(226, created.countryID);
		assertEquals(2262, created.stateId);
		assertEquals("+1 555 0100", created.phone1);
		// The new address is stored locally as well as on the stub.
		assertEquals("Training camp", stored(created.id).label);
		shadowOf(list()).populateItems();
		assertTrue(shadowOf(list()).findIndexOfItemContainingText("Training camp") >= 0);
	}

	@Test
	public void newAddressWithoutCityIsRefused() {
		m_Host.click(m_Host.current().findViewById(R.id.addresslist_button_newaddress));
		type(R.id.address_edittext_addresslabelvalue, "Training camp");
		type(R.id.address_edittext_addressvalue, "5th Avenue 1");
		m_Host.click(m_Host.current().findViewById(R.id.address_button_save));

		// Saving without a city leaves the address screen open with an alert whose message ends in
		// the city label, and the stub still has one address.
		m_Host.current(AddressActivity.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getMessage().toString().endsWith(" : " + m_Host.app().getString(R.string.address_textview_city)));
		assertEquals(1, m_Host.server().getAddresses("athlete").size());
	}

	@Test
	public void editedAddressMovesItsVersionOn() {
		openAddress("Home");
		// The screen opens in view mode; Edit makes its fields editable.
		m_Host.click(m_Host.current().findViewById(R.id.address_button_edit));
		type(R.id.address_edittext_Cityvalue, "Haarlem");
		m_Host.click(m_Host.current().findViewById(R.id.address_button_save));

		m_Host.current(AddressListActivity.class);
		assertEquals("Haarlem", onServer(m_HomeId).city);
		// One edit brings the version to 2, alike on the stub and in the local row.
		assertEquals(2, onServer(m_HomeId).version);
		assertEquals(2, stored(m_HomeId).version);
		assertTrue(m_Host.describe().contains("Damrak 1, 1012 LG, Haarlem, Netherlands"));
	}

	/** The month view's Refresh; gives today's list. */
	private String refreshedToday() {
		m_Host.click(m_Host.current(CalendarMonthActivity.class).findViewById(R.id.calendar_button_refresh));
		return EntryTest.day(m_Host, HomeTest.day(0));
	}

	@Test
	public void deletedAddressIsGoneEverywhere() {
		// The athlete's own entry at the address, made on another phone, goes with the address.
		Entry own = HomeTest.teamEntry(HomeTest.TRAINING, HomeTest.day(0) + 7 * HomeTest.HOUR,
				HomeTest.day(0) + 8 * HomeTest.HOUR, null, 0);
		// Ties the entry to the setUp address by its id.
		own.address.id = m_HomeId;
		m_Host.server().addEntry("athlete", own);
		// The two backs leave the list and the new entry screen, ending on the month view that
		// refreshedToday needs.
		m_Host.back();
		m_Host.back();
		assertTrue(refreshedToday().contains("07:00 - 08:00"));
		// Opens the address book again the same way, through a new entry.
		m_Host.click(m_Host.current().findViewById(R.id.calendar_button_addentry));
		m_Host.click(m_Host.dialog().findViewById(R.id.new_dialog_entry));
		m_Host.click(m_Host.current().findViewById(R.id.newentry_layout_address));

		openAddress("Home");
		m_Host.click(m_Host.current().findViewById(R.id.address_button_delete));
		View confirm = m_Host.dialog().findViewById(R.id.confirm_Okbtn);
		m_Host.click(confirm);

		m_Host.current(AddressListActivity.class);
		// The stub keeps the address with its deleted flag set, while the local row and the list
		// row are removed.
		assertTrue(onServer(m_HomeId).deleted);
		assertNull(stored(m_HomeId));
		assertEquals(0, list().getAdapter().getCount());
		// The entry's screen closes with its address gone.
		m_Host.back();
		// After the refresh, the entry at the deleted address is no longer listed for today.
		assertFalse(refreshedToday().contains("07:00 - 08:00"));
	}
}
