/*
 * Drives the profile's demographic screen through three e-mail changes, one of them refused, then
 * opens the profile's history and checks which changes are listed and in what order. Login and the
 * profile edits go through HomeTest's and ProfileTest's helpers on the shared host, and the list
 * is read back as text with HomeTest.rows.
 */
package com.taldavel.nl.whereabouts.android;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.taldavel.nl.whereabouts.android.activity.DemographicProfileActivity;
import com.taldavel.nl.whereabouts.android.activity.HistoryActivity;
import com.taldavel.nl.whereabouts.android.activity.ProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The history of the quarter's changes, from the profile menu. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
	private AndroidHost m_Host;

	@Before
	public void setUp() throws Exception {
		m_Host = new AndroidHost();
		// The athlete exists and has accepted the terms, so HomeTest.login can go straight from
		// login through Welcome to Home.
		m_Host.server().createAthlete("athlete", "secret", "athlete@example.org");
		m_Host.server().acceptTerms("athlete");
	}

	@After
	public void tearDown() {
		m_Host.stop();
	}

	@Test
	public void theQuartersChangesAreListedNewestFirst() {
		HomeTest.login(m_Host);
		m_Host.menu(R.id.home_menu_profile);
		ProfileTest.editDemographic(m_Host);
		ProfileTest.typeEmailAndSave(m_Host, "anna@example.org");
		m_Host.click(m_Host.current(DemographicProfileActivity.class).findViewById(R.id.demographic_button_edit));
		// An address without an at sign; the assertion below expects this change to be left out of
		// the history.
		ProfileTest.typeEmailAndSave(m_Host, "anna.example.org");
		// Closes the latest alert dialog before the demographic screen's edit button is used
		// again.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		m_Host.click(m_Host.current(DemographicProfileActivity.class).findViewById(R.id.demographic_button_edit));
		ProfileTest.typeEmailAndSave(m_Host, "anna.jansen@example.org");
		m_Host.back();

		m_Host.click(m_Host.current(ProfileActivity.class).findViewById(R.id.profile_layout_history));
		ListView list = (ListView) m_Host.current(HistoryActivity.class).findViewById(R.id.history_listview);
		// Each row gives its two texts, each followed by the separator that rows adds, and the
		// newest change comes first.
		assertEquals("the refused change is not recorded",
				"Profile changed | anna.jansen@example.org | \nProfile changed | anna@example.org | \n", HomeTest.rows(list));
	}
}
