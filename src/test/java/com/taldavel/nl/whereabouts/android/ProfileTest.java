/*
 * Checks the profile screens against the server's data through Robolectric. setUp puts an athlete,
 * two addresses and a full demographic profile on the server, then logs in and opens the profile
 * screen. The static openProfile, editDemographic and typeEmailAndSave are shared with
 * PhoneListTest, and each expects the screen before it to be in front. editDemographic leaves the
 * demographic screen in edit mode. Tests read what screens show through describe, change values by
 * clicks and typing, then check the server's copy and a reopened screen.
 */
package com.taldavel.nl.whereabouts.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.taldavel.nl.whereabouts.android.activity.AddressListActivity;
import com.taldavel.nl.whereabouts.android.activity.CalendarMonthActivity;
import com.taldavel.nl.whereabouts.android.activity.DemographicProfileActivity;
import com.taldavel.nl.whereabouts.android.activity.HistoryActivity;
import com.taldavel.nl.whereabouts.android.activity.HomeActivity;
import com.taldavel.nl.whereabouts.android.activity.NotificationListActivity;
import com.taldavel.nl.whereabouts.android.activity.ProfileActivity;
import com.taldavel.nl.whereabouts.android.activity.SecurityProfileActivity;
import com.taldavel.nl.whereabouts.android.activity.SettingsActivity;
import com.taldavel.nl.whereabouts.android.activity.SportDisciplineActivity;
import com.taldavel.nl.whereabouts.android.json.entity.Address;
import com.taldavel.nl.whereabouts.android.json.entity.DemoGraphicProfile;
import com.taldavel.nl.whereabouts.android.json.entity.Phone;
import com.taldavel.nl.whereabouts.android.json.entity.PhoneType;
import com.taldavel.nl.whereabouts.android.json.entity.SecurityProfile;
import com.taldavel.nl.whereabouts.android.json.entity.SportProfile;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The profiles, from the profile screen of Home's menu: the demographic profile (e-mail, phones,
 * mailing address from the address book, photo), the sport disciplines and the security profile
 * the organisation keeps on the server, and the profile screen's rows and menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	private AndroidHost m_Host;
	/**
	 * The id the server gave the camp address; once the test picks that address as the mailing
	 * address, the server's mailing address must carry this id.
	 */
	private long m_CampId;

	@Before
	public void setUp() throws Exception {
		m_Host = new AndroidHost();
		m_Host.server().createAthlete("athlete", "secret", "athlete@example.org");
		m_Host.server().acceptTerms("athlete");
		Address home = address("Home", "Damrak 1", "1012 LG", "Amsterdam");
		// The server's id is kept on the object, so the profile's mailing address below refers to
		// the address the server holds.
		home.id = m_Host.server().addAddress("athlete", home);
		m_CampId = m_Host.server().addAddress("athlete", address("Training camp", "Papendallaan 3", "6816 VD", "Arnhem"));
		DemoGraphicProfile profile = new DemoGraphicProfile();
		profile.firstName = "Anna";
		profile.lastName = "Jansen";
		// Epoch milliseconds; the first test expects this birthday shown as 05 Mar 1995.
		profile.birthday = 794361600000L;
		profile.nationalities = new String[] { "Dutch" };
		profile.sportnationality = "NED";
		profile.phone = new ArrayList<Phone>();
		// The one existing phone, so a phone added in a test ends up at index 1 on the server.
		profile.phone.add(phone(PhoneType.MOBILE, "+31 6 1234 5678"));
		profile.mailAddress = home;
		// 40 pixels wide, the width photoWidth reads back before any picture is picked.
		profile.photo = png(40, 30);
		m_Host.server().setProfile("athlete", profile);
		openProfile(m_Host);
	}

	@After
	public void tearDown() {
		m_Host.stop();
	}

	private static Address address(String label, String street, String zip, String city) {
		Address result = new Address();
		result.label = label;
		result.address1 = street;
		result.zip = zip;
		result.city = city;
		result.countryID = 150;
		return result;
	}

	private static Phone phone(PhoneType type, String number) {
		Phone result = new Phone();
		result.phonetype = type;
		result.phonenumber = number;
		return result;
	}

	static byte[] png(int width, int height) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A black image of the given size as PNG bytes; the tests rely only on its dimensions.
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	/**
	 * Logs in and opens the profile from Home's menu (Home's sync brings the countries and the
	 * address book into the app's database).
	 */
	static void openProfile(AndroidHost host) {
		HomeTest.login(host);
		host.menu(R.id.home_menu_profile);
		host.current(ProfileActivity.class);
	}

	/** Opens the demographic profile from the profile screen and presses edit. */
	static DemographicProfileActivity editDemographic(AndroidHost host) {
		host.click(host.current(ProfileActivity.class).findViewById(R.id.profile_layout_demographic));
		DemographicProfileActivity screen = host.current(DemographicProfileActivity.class);
		host.click(screen.findViewById(R.id.demographic_button_edit));
		return screen;
	}

	static void typeEmailAndSave(AndroidHost host, String email) {
		DemographicProfileActivity screen = host.current(DemographicProfileActivity.class);
		((EditText) screen.findViewById(R.id.demographic_edittext_emailValue)).setText(email);
		// Save checks the e-mail: invalidOrMissingEmailIsRefused shows that a bad one raises an
		// alert and leaves the server unchanged.
		host.click(screen.findViewById(R.id.demographic_button_save));
	}

	private void typeEmailAndSave(String email) {
		typeEmailAndSave(m_Host, email);
	}

	private static int photoWidth(Activity screen) {
		ImageView photo = screen.findViewById(R.id.demographic_imageView_profile);
		// Reads the width of the bitmap the image view shows; a drawable that is not a
		// BitmapDrawable fails the cast.
		return ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void demographicProfileIsShownChangedAndSaved() {
		DemographicProfileActivity screen = editDemographic(m_Host);
		String shown = m_Host.describe();
		// Every value of setUp's profile must appear in the screen text: the mobile phone under
		// the label Cell, and the address as lines of street, zip, city and country.
		for (String text : new String[] { "Anna", "Jansen", "05 Mar 1995", "athlete@example.org", "Dutch", "NED",
				"Cell : +31 6 1234 5678", "Damrak 1\n1012 LG\nAmsterdam\nNetherlands" })
			assertTrue(text + " in " + shown, shown.contains(text));
		assertEquals(40, photoWidth(screen));

		m_Host.click(screen.findViewById(R.id.demographic_layout_Phone));
		// PhoneListTest's helper runs on the phone list this row opens; back returns to the edit
		// screen.
		PhoneListTest.addPhone(m_Host, "HOME", "+31 20 555 0100");
		m_Host.back();
		m_Host.click(screen.findViewById(R.id.demographic_layout_postaddress));
		// Picks the camp address by its label in the address book list, which is built from the
		// addresses the sync brought in.
		shadowOf((ListView) m_Host.current(AddressListActivity.class).findViewById(R.id.address_listView))
				.clickFirstItemContainingText("Training camp");
		m_Host.settle();
		typeEmailAndSave("anna.jansen@example.org");

		DemoGraphicProfile onServer = m_Host.server().getProfile("athlete");
		assertEquals("anna.jansen@example.org", onServer.email);
		// setUp's phone plus the added one, which comes second with type HOME.
		assertEquals(2, onServer.phone.size());
		assertEquals(PhoneType.HOME, onServer.phone.get(1).phonetype);
		// The mailing address reaches the server as the camp address's id.
		assertEquals(m_CampId, onServer.mailAddress.id);
		// Leaving and reopening the demographic screen shows what was saved rather than what was
		// typed.
		m_Host.back();
		m_Host.click(m_Host.current(ProfileActivity.class).findViewById(R.id.profile_layout_demographic));
		shown = m_Host.describe();
		// The added phone shows with the label Home, and the camp address replaces the home
		// address.
		for (String text : new String[] { "anna.jansen@example.org", "Home : +31 20 555 0100", "Papendallaan 3\n6816 VD\nArnhem" })
			assertTrue(text + " in " + shown, shown.contains(text));
	}

	@Test
	public void invalidOrMissingEmailIsRefused() {
		editDemographic(m_Host);
		// An address without an at sign is refused with an alert that quotes it.
		typeEmailAndSave("anna.example.org");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("anna.example.org"));
		dialog.dismiss();

		m_Host.click(m_Host.current(DemographicProfileActivity.class).findViewById(R.id.demographic_button_edit));
		typeEmailAndSave("");
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// Neither refused save reached the server, which still holds setUp's e-mail.
		assertEquals("athlete@example.org", m_Host.server().getProfile("athlete").email);
	}

	@Test
	public void pickedPictureBecomesThePhotoAndIsSent() throws Exception {
		DemographicProfileActivity screen = editDemographic(m_Host);
		// Pressing the photo starts a request for a picture; answer returns the intent the app
		// sent and gives it the result built below.
		m_Host.click(screen.findViewById(R.id.demographic_imageView_profile));
		// A 600 by 450 picture in the app's external cache, handed back as a file URI.
		File picture = new File(m_Host.app().getExternalCacheDir(), "IMG_0001.png");
		Files.write(picture.toPath(), png(600, 450));
		Intent asked = m_Host.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
		assertEquals("image/*", asked.getType());
		// The 600 pixel picture is shown scaled to 150 wide, and after saving the server gets the
		// same 150 width.
		assertEquals(150, photoWidth(screen));
		m_Host.click(screen.findViewById(R.id.demographic_button_save));

		BufferedImage sent = ImageIO.read(new ByteArrayInputStream(m_Host.server().getProfile("athlete").photo));
		assertEquals(150, sent.getWidth());
	}

	@Test
	public void sportDisciplinesAreTheServers() {
		SportProfile swimming = new SportProfile();
		swimming.discipline = "Swimming - 200m freestyle";
		swimming.IF = "FINA";
		// Epoch milliseconds, expected on screen as 01 Jan 2014.
		swimming.assignedon = 1388534400000L;
		m_Host.server().addSportDiscipline("athlete", swimming);
		m_Host.click(m_Host.current(ProfileActivity.class).findViewById(R.id.profile_layout_sport_discipline));

		ListView list = m_Host.current(SportDisciplineActivity.class).findViewById(R.id.sportDiscipline_listView);
		// Populates the rows so the adapter count and the row texts in describe are there to
		// check.
		shadowOf(list).populateItems();
		assertEquals(1, list.getAdapter().getCount());
		String shown = m_Host.describe();
		assertTrue(shown, shown.contains("Swimming - 200m freestyle") && shown.contains("FINA") && shown.contains("01 Jan 2014"));
	}

	@Test
	public void securityProfileShowsTheOrganisationsAndContacts() {
		SecurityProfile nado = new SecurityProfile();
		nado.organizationtype = "custodial";
		nado.label = "Dopingautoriteit";
		nado.contact = "Kees de Vries";
		nado.email = "info@example.nl";
		nado.phone = "+31 30 555 0100";
		nado.website = "www.example.nl";
		m_Host.server().addOrganization("athlete", nado);
		m_Host.click(m_Host.current(ProfileActivity.class).findViewById(R.id.profile_layout_security));

		ListView list = m_Host.current(SecurityProfileActivity.class).findViewById(R.id.organization_listView);
		// Populates the rows so the adapter count and the row texts in describe are there to
		// check.
		shadowOf(list).populateItems();
		assertEquals(1, list.getAdapter().getCount());
		String shown = m_Host.describe();
		assertTrue(shown, shown.contains("Dopingautoriteit") && shown.contains("Kees de Vries") && shown.contains("+31 30 555 0100"));
	}

	@Test
	public void profileRowsAndMenuOpenTheirScreens() {
		// rows and screens are parallel arrays: the row at each index must open the screen at the
		// same index.
		int[] rows = { R.id.profile_layout_demographic, R.id.profile_layout_security, R.id.profile_layout_sport_discipline,
				R.id.profile_layout_history, R.id.profile_layout_notification };
		Class<?>[] screens = { DemographicProfileActivity.class, SecurityProfileActivity.class, SportDisciplineActivity.class,
				HistoryActivity.class, NotificationListActivity.class };
		for (int i = 0; i < rows.length; i++) {
			m_Host.click(m_Host.current(ProfileActivity.class).findViewById(rows[i]));
			assertEquals(m_Host.describe(), screens[i], m_Host.current().getClass());
			// Back returns to the profile screen, where the next row is looked up.
			m_Host.back();
		}
		// Each menu item is tried from the profile screen, going back to the profile through its
		// own menu item between items.
		m_Host.menu(R.id.home_menu_home);
		m_Host.current(HomeActivity.class);
		m_Host.menu(R.id.home_menu_profile);
		m_Host.current(ProfileActivity.class);
		m_Host.menu(R.id.home_menu_calender);
		m_Host.current(CalendarMonthActivity.class);
		m_Host.menu(R.id.home_menu_profile);
		m_Host.current(ProfileActivity.class);
		m_Host.menu(R.id.home_menu_settings);
		m_Host.current(SettingsActivity.class);
	}
}
