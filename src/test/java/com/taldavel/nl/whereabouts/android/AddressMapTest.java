/*
 * Checks picking a new address's place on the map. The DeviceGeocoder shadow makes every geocoder
 * lookup return the list last given to geocode, so each test sets the answer before the lookup it
 * drives. setUp walks to the address book with one address, so a created address is the stub's
 * second. Each test opens a new address, presses the map pick, confirms the dialog and saves on
 * the map screen; the address screen then shows the fields taken from the geocoded place.
 */
package com.taldavel.nl.whereabouts.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.taldavel.nl.whereabouts.android.activity.AddressActivity;
import com.taldavel.nl.whereabouts.android.activity.AddressMapActivity;
import com.taldavel.nl.whereabouts.android.json.entity.Address;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Picking a new address's place on the map. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidHost.DeviceGeocoder.class)
public class AddressMapTest {
	private AndroidHost m_Host;

	@Before
	public void setUp() throws Exception {
		m_Host = new AndroidHost();
		Address home = new Address();
		home.label = "Home";
		home.address1 = "Damrak 1";
		home.city = "Amsterdam";
		home.countryID = 150;
		// The returned id is not needed; only the Home address's place at index 0 matters here.
		AddressBookTest.openAddressBook(m_Host, home);
	}

	@After
	public void tearDown() {
		m_Host.stop();
	}

	/**
	 * Builds a geocoder answer whose first address line joins street and number, with country code
	 * NL unless a test changes it.
	 */
	private static android.location.Address place(double latitude, double longitude, String street, String number,
			String zip, String city, String region) {
		android.location.Address result = new android.location.Address(Locale.US);
		result.setLatitude(latitude);
		result.setLongitude(longitude);
		result.setThoroughfare(street);
		result.setSubThoroughfare(number);
		result.setAddressLine(0, street + " " + number);
		result.setPostalCode(zip);
		result.setLocality(city);
		result.setAdminArea(region);
		result.setCountryCode("NL");
		result.setCountryName("Netherlands");
		return result;
	}

	private String shown(int id) {
		return ((TextView) m_Host.current(AddressActivity.class).findViewById(id)).getText().toString();
	}

	@Test
	public void pickedPlaceGivesCountryAndRegionFromTheTables() {
		// Set before the map opens, since the first lookup comes with it.
		m_Host.geocode(place(52.3731, 4.8926, "Dam", "1", "1012 JS", "Amsterdam", "North Holland"));
		m_Host.click(m_Host.current().findViewById(R.id.addresslist_button_newaddress));
		m_Host.click(m_Host.current().findViewById(R.id.address_button_pickAddress));
		// The map pick asks for confirmation first; OK opens the map screen.
		m_Host.click(m_Host.dialog().findViewById(R.id.confirm_Okbtn));

		AddressMapActivity screen = m_Host.current(AddressMapActivity.class);
		GoogleMap map = ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.addressmap_map)).getMap();
		assertEquals(1, map.getMarkers().size());
		Marker marker = map.getMarkers().get(0);
		assertEquals(52.3731, marker.getPosition().latitude, 1e-9);
		// The snippet joins the address line, postal code and country name; the city and region
		// are left out.
		assertEquals("Dam 1, 1012 JS, Netherlands", marker.getSnippet());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.addressmap_button_save).getVisibility());

		// The answer is changed before the drag, so the lookup at the marker's new place gives
		// Utrecht.
		m_Host.geocode(place(52.0907, 5.1214, "Domplein", "9", "3512 JC", "Utrecht", "Utrecht"));
		assertTrue(map.dragMarker(marker, new LatLng(52.0907, 5.1214)));
		// The drag is not a click, so the host is settled by hand.
		m_Host.settle();
		m_Host.click(screen.findViewById(R.id.addressmap_button_save));

		// Country and region come from the app's tables, matched from the place, and the street
		// line from its first address line.
		assertEquals("Netherlands", shown(R.id.address_textview_countryvalue));
		assertEquals("Utrecht", shown(R.id.address_textView_regionvalue));
		assertEquals("Domplein 9", shown(R.id.address_edittext_addressvalue));
		((EditText) m_Host.current().findViewById(R.id.address_edittext_addresslabelvalue)).setText("Dom");
		m_Host.click(m_Host.current().findViewById(R.id.address_button_save));
		Address created = m_Host.server().getAddresses("athlete").get(1);
		assertEquals("Utrecht", created.city);
		assertEquals(150, created.countryID);
		// The region is the one found for Utrecht, not the setUp address's 1501.
		assertEquals(1503, created.stateId);
	}

	@Test
	public void aPlaceInACountryMissingFromTheTableComesBackWithoutCountry() {
		android.location.Address brussels = place(50.8467, 4.3525, "Grote Markt", "1", "1000", "Brussel", "Brussels");
		// Only the country code changes; all other fields stay as place builds them.
		brussels.setCountryCode("BE");
		m_Host.geocode(brussels);
		m_Host.click(m_Host.current().findViewById(R.id.addresslist_button_newaddress));
		m_Host.click(m_Host.current().findViewById(R.id.address_button_pickAddress));
		m_Host.click(m_Host.dialog().findViewById(R.id.confirm_Okbtn));
		m_Host.click(m_Host.current(AddressMapActivity.class).findViewById(R.id.addressmap_button_save));

		assertEquals("Grote Markt 1", shown(R.id.address_edittext_addressvalue));
		// The street is still filled while the country stays empty.
		assertEquals("", shown(R.id.address_textview_countryvalue));
	}
}
