package com.taldavel.nl.whereabouts.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.taldavel.nl.whereabouts.android.activity.LoginActivity;
import com.taldavel.nl.whereabouts.android.activity.PhoneListActivity;
import com.taldavel.nl.whereabouts.android.content.IntentFactory;
import com.taldavel.nl.whereabouts.android.json.entity.DemoGraphicProfile;
import com.taldavel.nl.whereabouts.android.json.entity.Phone;
import com.taldavel.nl.whereabouts.android.json.entity.PhoneType;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The phones of the demographic profile, opened after login by the intent the profile screen builds
 * for its phone row (here with a profile that has no phones yet); back hands the profile back.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneListTest {
	private AndroidHost m_Host;

	@Before
	public void setUp() throws Exception {
		m_Host = new AndroidHost();
		m_Host.server().createAthlete("athlete", "secret", "athlete@example.org");
		m_Host.server().acceptTerms("athlete");
		m_Host.launch();
		LoginActivity login = m_Host.current(LoginActivity.class);
		((EditText) login.findViewById(R.id.login_username)).setText("athlete");
		((EditText) login.findViewById(R.id.login_password)).setText("secret");
		m_Host.click(login.findViewById(R.id.login_button));
		m_Host.click(m_Host.current().findViewById(R.id.welcome_button_skippin));
	}

	@After
	public void tearDown() {
		m_Host.stop();
	}

	/** The add dialog: picks the type by its name in the spinner, types the number, saves. */
	private void addPhone(String type, String number) {
		m_Host.click(m_Host.current().findViewById(R.id.phonelist_button_newphone));
		Dialog dialog = m_Host.dialog();
		Spinner types = dialog.findViewById(R.id.phone_spinner_phonetypes);
		for (int i = 0; i < types.getCount(); i++)
			if (types.getItemAtPosition(i).equals(type))
				types.setSelection(i);
		((EditText) dialog.findViewById(R.id.phone_edittext_phonenumbervalue)).setText(number);
		m_Host.click(dialog.findViewById(R.id.confirm_Okbtn));
	}

	@Test
	public void phoneIsAddedWithItsTypeAndRemoved() {
		DemoGraphicProfile profile = new DemoGraphicProfile();
		profile.phone = new ArrayList<Phone>();
		PhoneListActivity screen = (PhoneListActivity) m_Host.start(
				IntentFactory.createInstance(m_Host.app(), PhoneListActivity.class, profile));
		addPhone("HOME", "+31 20 555 0100");
		addPhone("FAX", "+31 20 555 0199");
		ListView phones = screen.findViewById(R.id.phone_listView);
		shadowOf(phones).populateItems();
		assertEquals(2, phones.getAdapter().getCount());
		m_Host.click(shadowOf(phones).findItemContainingText("+31 20 555 0100").findViewById(R.id.imageView_right));
		m_Host.back();

		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		DemoGraphicProfile result = IntentFactory.getData(shadowOf(screen).getResultIntent(), DemoGraphicProfile.class);
		assertEquals(1, result.phone.size());
		assertEquals(PhoneType.FAX, result.phone.get(0).phonetype);
		assertEquals("+31 20 555 0199", result.phone.get(0).phonenumber);
	}
}
