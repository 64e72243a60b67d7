/*
 * Drives the pincode screens from Settings through Robolectric, starting from a new athlete's
 * first login and Welcome's Settings button. ReminderTest and SettingsTest reuse the static
 * clickPreference and type. setPincode chains pincodeSetting and type, so Settings must be in
 * front when it is called. A pincode is entered as four digits twice, typed as one run of eight;
 * unequal halves lead to the reset screen. Most tests then relaunch the app and check which screen
 * the next start asks for and which digits get past it.
 */
package com.taldavel.nl.whereabouts.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taldavel.nl.whereabouts.android.activity.HomeActivity;
import com.taldavel.nl.whereabouts.android.activity.LoginActivity;
import com.taldavel.nl.whereabouts.android.activity.PincodeActivity;
import com.taldavel.nl.whereabouts.android.activity.ResetPincodeActivity;
import com.taldavel.nl.whereabouts.android.activity.SetPincodeActivity;
import com.taldavel.nl.whereabouts.android.activity.SettingsActivity;
import com.taldavel.nl.whereabouts.android.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The pincode lock from Settings: set, unlock at the next start, change, turn off. The pincode is
 * the wada database's key, so each unlock goes through the SQLCipher stand-in's key check.
 */
@RunWith(RobolectricTestRunner.class)
public class PincodeTest {
	private AndroidHost m_Host;

	/** A new athlete's first login, then Welcome's Settings. */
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
		// After a new athlete's first login Welcome is in front, and its settings button is the
		// way to Settings for every test here.
		m_Host.click(m_Host.current(WelcomeActivity.class).findViewById(R.id.welcome_button_settings));
	}

	@After
	public void tearDown() {
		m_Host.stop();
	}

	/** Presses the row of a preference on the settings screen. */
	static void clickPreference(AndroidHost host, String key) {
		SettingsActivity settings = host.current(SettingsActivity.class);
		ListView list = settings.getListView();
		// Rows are matched by identity against the Preference object, because the list's items are
		// the preferences themselves.
		for (int i = 0; i < list.getCount(); i++)
			if (list.getItemAtPosition(i) == settings.findPreference(key)) {
				// performItemClick needs the row's child view, and children are indexed from the
				// first visible row, hence the subtraction.
				list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getItemIdAtPosition(i));
				host.settle();
				return;
			}
		// Reached only when no row holds that preference; the failure names the key.
		fail("no preference " + key);
	}

	/** Settings' pincode lock, then the row of the pincode screen. */
	private void pincodeSetting(int row) {
		clickPreference(m_Host, "passcode");
		// row is a view id on the pincode screen: turn the lock on, change the pincode or turn it
		// off.
		m_Host.click(m_Host.current(SetPincodeActivity.class).findViewById(row));
	}

	/** Presses the keypad's digits. */
	static void type(AndroidHost host, String digits) {
		Activity screen = host.current();
		// The window is taken from the screen in front at the call, so every digit goes to that
		// one screen even if a click opens another; each character is looked up as a view tag.
		for (char digit : digits.toCharArray())
			host.click(screen.getWindow().getDecorView().findViewWithTag(String.valueOf(digit)));
	}

	private void type(String digits) {
		type(m_Host, digits);
	}

	private void setPincode(String pincode) {
		pincodeSetting(R.id.setpincode_layout_setpasscodeon);
		// The pincode is typed twice, as entry and confirmation; equal halves end on Settings,
		// which the next line checks.
		type(pincode + pincode);
		m_Host.current(SettingsActivity.class);
	}

	@Test
	public void aSetPincodeUnlocksTheNextStart() {
		pincodeSetting(R.id.setpincode_layout_setpasscodeon);
		// The halves 1234 and 5678 differ, so the reset screen opens showing the not-equal
		// message.
		type("12345678");
		ResetPincodeActivity reset = m_Host.current(ResetPincodeActivity.class);
		assertEquals(m_Host.app().getString(R.string.pinview_input_not_equal),
				((TextView) reset.findViewById(R.id.pincode_textView1)).getText().toString());
		type("12341234");
		m_Host.current(SettingsActivity.class);

		// With a pincode set, a relaunch asks for the pincode, and the digits below go to that
		// screen.
		m_Host.launch();
		// A wrong pincode leaves the pincode screen in front and shows an alert with the not-equal
		// message.
		type("9999");
		m_Host.current(PincodeActivity.class);
		assertEquals(m_Host.app().getString(R.string.pinview_input_not_equal),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		type("1234");
		m_Host.current(HomeActivity.class);
	}

	@Test
	public void digitsTypedBeforeLeavingTheAppAreForgotten() {
		pincodeSetting(R.id.setpincode_layout_setpasscodeon);
		// Half an entry, then the app is left; the eight digits typed after returning make an
		// equal pair only if these two were dropped.
		type("12");
		m_Host.leaveAndReturn();
		type("12341234");
		m_Host.current(SettingsActivity.class);
	}

	@Test
	public void aChangedPincodeReplacesTheOldOne() {
		setPincode("1234");
		pincodeSetting(R.id.setpincode_layout_changepasscode);
		// Changing takes only the new pincode twice, not the old one first.
		type("56785678");
		m_Host.current(SettingsActivity.class);

		m_Host.launch();
		// The old pincode no longer unlocks; the pincode screen stays.
		type("1234");
		m_Host.current(PincodeActivity.class);
		type("5678");
		m_Host.current(HomeActivity.class);
	}

	@Test
	public void turnedOffTheStartAsksForThePasswordAgainAlsoOffline() {
		setPincode("1234");
		pincodeSetting(R.id.setpincode_layout_changepasscode);
		type("56785678");
		// Turning the lock off returns to Settings without any digits being typed.
		pincodeSetting(R.id.setpincode_layout_setpasscodeoff);
		m_Host.current(SettingsActivity.class);

		// With no pincode and no network, the next start shows the login screen, and the first
		// login's password still leads to Home.
		m_Host.setNetwork(false);
		m_Host.launch();
		LoginActivity login = m_Host.current(LoginActivity.class);
		((EditText) login.findViewById(R.id.login_username)).setText("athlete");
		((EditText) login.findViewById(R.id.login_password)).setText("secret");
		m_Host.click(login.findViewById(R.id.login_button));
		m_Host.current(HomeActivity.class);
	}
}
