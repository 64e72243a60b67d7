/*
 * Tests the Settings screen through Robolectric after HomeTest.login, using PincodeTest's
 * clickPreference and type for the presses. The first test reads the summaries and opens the
 * terms. It turns the pincode lock on, switches the language to Dutch and toggles the day view.
 * Home and its calendar menu must then reflect both changes. The second test switches the network
 * off after login and expects the language row to be disabled.
 */
package com.taldavel.nl.whereabouts.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.webkit.WebView;

import com.taldavel.nl.whereabouts.android.activity.AgreeTermsConditionActivity;
import com.taldavel.nl.whereabouts.android.activity.DayViewActivity;
import com.taldavel.nl.whereabouts.android.activity.HomeActivity;
import com.taldavel.nl.whereabouts.android.activity.SetPincodeActivity;
import com.taldavel.nl.whereabouts.android.activity.SettingsActivity;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings from Home's menu: version, terms and their date, pincode lock, language, day view. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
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

	@Test
	public void settingsShowAndChangeWhatTheAppDoes() {
		HomeTest.login(m_Host);
		m_Host.menu(R.id.home_menu_settings);
		SettingsActivity settings = m_Host.current(SettingsActivity.class);
		assertEquals("1.0", settings.findPreference("version").getSummary());
		// The terms were accepted in setUp, so the summary must hold today's UTC date in the form
		// 05 Mar 1995.
		String agreed = String.format(Locale.US, "%1$td %1$tb %1$tY", Calendar.getInstance(TimeZone.getTimeZone("UTC")));
		String summary = settings.findPreference("dateofagreement").getSummary().toString();
		assertTrue(summary + " is not " + agreed, summary.contains(agreed));
		PincodeTest.clickPreference(m_Host, "dateofagreement");
		WebView terms = m_Host.current(AgreeTermsConditionActivity.class).findViewById(R.id.agreetermcondition_webview);
		// Robolectric records the data last loaded into the web view; it must contain the terms'
		// heading.
		assertTrue(shadowOf(terms).getLastLoadData().data.contains("Terms and conditions"));
		m_Host.back();

		PincodeTest.clickPreference(m_Host, "passcode");
		m_Host.click(m_Host.current(SetPincodeActivity.class).findViewById(R.id.setpincode_layout_setpasscodeon));
		// The pincode 1234 typed twice turns the lock on, which the settings object from before
		// shows as a checked box.
		PincodeTest.type(m_Host, "12341234");
		assertTrue(((CheckBoxPreference) settings.findPreference("passcode")).isChecked());

		ListPreference languages = (ListPreference) settings.findPreference("language");
		assertEquals(Arrays.asList("en-US", "nl-NL"), Arrays.asList(languages.getEntryValues()));
		assertEquals(Arrays.asList("English (United States)", "Dutch (Netherlands)"), Arrays.asList(languages.getEntries()));
		assertEquals("en-US", languages.getValue());
		PincodeTest.clickPreference(m_Host, "language");
		// Item 1 of the language dialog, the second entry value, nl-NL.
		m_Host.clickItem(((AlertDialog) m_Host.dialog()).getListView(), 1);
		// Toggles the day view, so the calendar menu, which opens the month view in ProfileTest,
		// opens the day view here.
		PincodeTest.clickPreference(m_Host, "dayview");

		m_Host.menu(R.id.home_menu_home);
		// The screen text is read before the check that Home is in front, and it must show Home's
		// Dutch heading.
		String shown = m_Host.describe();
		m_Host.current(HomeActivity.class);
		assertTrue(shown, shown.contains("Komende tijdvakken"));
		m_Host.menu(R.id.home_menu_calender);
		m_Host.current(DayViewActivity.class);
	}

	@Test
	public void offlineTheLanguageCannotBeChanged() {
		HomeTest.login(m_Host);
		m_Host.setNetwork(false);
		m_Host.menu(R.id.home_menu_settings);
		assertFalse(m_Host.current(SettingsActivity.class).findPreference("language").isEnabled());
	}
}
