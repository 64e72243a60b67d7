/*
 * Drives the phone list screen through Robolectric, starting from a profile whose phone list is
 * empty. setUp logs in with ProfileTest's helpers, puts the demographic profile in edit mode and
 * presses its phone row. addPhone expects the phone list to be the screen in front, and
 * ProfileTest reuses it. The test adds two phones, deletes one from its row and goes back. It
 * never saves, so what the profile screen then shows comes from the list screen and not from the
 * server.
 */
package com.taldavel.nl.whereabouts.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.taldavel.nl.whereabouts.android.activity.DemographicProfileActivity;
import com.taldavel.nl.whereabouts.android.activity.PhoneListActivity;
import com.taldavel.nl.whereabouts.android.json.entity.DemoGraphicProfile;
import com.taldavel.nl.whereabouts.android.json.entity.Phone;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The phones of the demographic profile (one the server holds without phones), opened from the
 * phone row of the profile screen in edit mode; back hands the phones to the profile screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneListTest {
	private AndroidHost m_Host;

	@Before
	public void setUp() throws Exception {
		m_Host = new AndroidHost();
		m_Host.server().createAthlete("athlete", "secret", "athlete@example.org");
		m_Host.server().acceptTerms("athlete");
		DemoGraphicProfile profile = new DemoGraphicProfile();
		profile.firstName = "Anna";
		profile.lastName = "Jansen";
		// An empty list, so the two phones added by the test are the only rows, as the count of 2
		// checks.
		profile.phone = new ArrayList<Phone>();
		m_Host.server().setProfile("athlete", profile);
		ProfileTest.openProfile(m_Host);
		DemographicProfileActivity screen = ProfileTest.editDemographic(m_Host);
		m_Host.click(screen.findViewById(R.id.demographic_layout_Phone));
		// current with a class is called here only for its check that the phone list is in front,
		// so each test starts there.
		m_Host.current(PhoneListActivity.class);
	}

	@After
	public void tearDown() {
		m_Host.stop();
	}

	/** The add dialog: picks the type by its name in the spinner, types the number, saves. */
	static void addPhone(AndroidHost host, String type, String number) {
		host.click(host.current(PhoneListActivity.class).findViewById(R.id.phonelist_button_newphone));
		Dialog dialog = host.dialog();
		Spinner types = dialog.findViewById(R.id.phone_spinner_phonetypes);
		// Items are matched by equals against the given name, such as "HOME" or "FAX"; a name
		// matching no item leaves the spinner's selection as it was and raises no error.
		for (int i = 0; i < types.getCount(); i++)
			if (types.getItemAtPosition(i).equals(type))
				types.setSelection(i);
		((EditText) dialog.findViewById(R.id.phone_edittext_phonenumbervalue)).setText(number);
		host.click(dialog.findViewById(R.id.confirm_Okbtn));
	}

	@Test
	public void phoneIsAddedWithItsTypeAndRemoved() {
		addPhone(m_Host, "HOME", "+31 20 555 0100");
		addPhone(m_Host, "FAX", "+31 20 555 0199");
		ListView phones = m_Host.current().findViewById(R.id.phone_listView);
		// Robolectric builds no list rows unless asked, so they are populated here before they are
		// counted and searched.
		shadowOf(phones).populateItems();
		assertEquals(2, phones.getAdapter().getCount());
		// Deletes the HOME phone through the right-hand image of its row, leaving only the FAX
		// phone.
		m_Host.click(shadowOf(phones).findItemContainingText("+31 20 555 0100").findViewById(R.id.imageView_right));
		m_Host.back();

		m_Host.current(DemographicProfileActivity.class);
		String shown = m_Host.describe();
		// The remaining phone shows with the label Fax, and the deleted number appears nowhere;
		// the whole screen text is the failure message.
		assertTrue(shown, shown.contains("Fax : +31 20 555 0199") && !shown.contains("+31 20 555 0100"));
	}
}
