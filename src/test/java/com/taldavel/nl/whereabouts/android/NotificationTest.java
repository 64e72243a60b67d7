/*
 * Feeds pushed messages to the app as broadcast intents and checks the notification that results
 * and what tapping it opens, before and after login. It then checks the profile's list of the
 * organisation's messages as posted on the server, their detail screen, refreshes that add only
 * new messages, and the list with the network off.
 */
package com.taldavel.nl.whereabouts.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Intent;
import android.widget.ListView;

import com.taldavel.nl.whereabouts.android.activity.HomeActivity;
import com.taldavel.nl.whereabouts.android.activity.LoginActivity;
import com.taldavel.nl.whereabouts.android.activity.NotificationActivity;
import com.taldavel.nl.whereabouts.android.activity.NotificationListActivity;
import com.taldavel.nl.whereabouts.android.activity.ProfileActivity;
import com.taldavel.nl.whereabouts.android.activity.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pushed messages become notifications that open the app; the organisation's messages in the profile. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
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

	/** The messaging service's message as Android delivers it: its own keys and the message's in the extras. */
	private void push(String message) {
		String app = m_Host.app().getPackageName();
		// Setting the package limits delivery to the app's own receivers.
		Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app).setPackage(app);
		intent.putExtra("from", "1234567890");
		intent.putExtra("collapse_key", "do_not_collapse");
		// With a null message the extras hold only the first two keys, the case the test expects
		// to post nothing.
		if (message != null)
			intent.putExtra("message", message);
		m_Host.broadcast(intent);
	}

	private String title() {
		// Reads the title of the first notification the host holds from the standard title extra.
		return m_Host.notification(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString();
	}

	@Test
	public void aPushedMessageIsShownAndItsTapOpensTheStartOrHome() throws Exception {
		push(null);
		assertNull("only the service's own keys: no notification", m_Host.notification(0));

		push("Your whereabouts for next quarter are due");
		assertEquals("Your whereabouts for next quarter are due", title().trim());
		// When it is tapped before anyone is logged in, it is expected to open Login and remove
		// the notification.
		m_Host.tapNotification(0);
		m_Host.current(LoginActivity.class);
		assertNull(m_Host.notification(0));

		HomeTest.login(m_Host);
		m_Host.menu(R.id.home_menu_settings);
		push("A test mission is planned");
		assertEquals("A test mission is planned", title().trim());
		m_Host.current(SettingsActivity.class);
		// Once the athlete is logged in and on Settings, the same tap is expected to bring Home to
		// the front.
		m_Host.tapNotification(0);
		m_Host.current(HomeActivity.class);
	}

	/** Home's menu, the profile, its notifications row. */
	private ListView openList() {
		m_Host.menu(R.id.home_menu_profile);
		m_Host.click(m_Host.current(ProfileActivity.class).findViewById(R.id.profile_layout_notification));
		return (ListView) m_Host.current(NotificationListActivity.class).findViewById(R.id.notification_listview);
	}

	@Test
	public void theOrganisationsMessagesAreListedKeptAndOpened() {
		m_Host.server().postNotification("athlete", "Doping Authority", "Quarter reminder", "Please fill in the next quarter.");
		m_Host.server().postNotification("athlete", "Team NL", "Training camp", "The camp moves to Arnhem.");
		HomeTest.login(m_Host);
		ListView list = openList();
		// Posted oldest first, listed newest first, each as title then sender.
		assertEquals("Training camp | Team NL | \nQuarter reminder | Doping Authority | \n", HomeTest.rows(list));

		// Position 1 is the older message, whose sender, title and body the detail screen must
		// show.
		m_Host.clickItem(list, 1);
		String shown = m_Host.describe();
		m_Host.current(NotificationActivity.class);
		for (String text : new String[] { "Doping Authority", "Quarter reminder", "Please fill in the next quarter." })
			assertTrue(text + " in " + shown, shown.contains(text));
		m_Host.back();

		// Only the messages since the last check come, and those already kept stay without doubles.
		m_Host.server().postNotification("athlete", "Team NL", "Bus times", "The bus leaves at 8.");
		// Back to Profile and Home, so reopening the list syncs again and gets the message posted
		// since.
		m_Host.back();
		m_Host.back();
		list = openList();
		assertEquals(3, list.getAdapter().getCount());
		assertTrue(HomeTest.rows(list).startsWith("Bus times"));

		m_Host.back();
		m_Host.back();
		m_Host.setNetwork(false);
		// With no network the three messages must still be listed from what the app kept.
		assertEquals(3, openList().getAdapter().getCount());
	}
}
