/*
 * Drives the account flows end to end against the web service stub. Each test gets a fresh
 * AndroidHost and an athlete made on the stub before the app is launched to its login screen. The
 * login and confirm helpers press buttons and let the host settle. Assertions check which screen
 * is on top, whether the stub still holds a session, and what the app keeps locally. The host is
 * stopped after each test, so its stub server never outlives the test.
 */
package com.taldavel.nl.whereabouts.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.taldavel.nl.whereabouts.android.activity.AgreeTermsConditionActivity;
import com.taldavel.nl.whereabouts.android.activity.HomeActivity;
import com.taldavel.nl.whereabouts.android.activity.LoginActivity;
import com.taldavel.nl.whereabouts.android.activity.SettingsActivity;
import com.taldavel.nl.whereabouts.android.activity.WelcomeActivity;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.UserDataSource;
import com.taldavel.nl.whereabouts.android.preference.SettingsPreferences;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Terms, welcome, a different user, offline login and logout, from the login screen on. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private AndroidHost m_Host;

	@Before
	public void setUp() throws Exception {
		m_Host = new AndroidHost();
		// The account exists before launch but its terms are not accepted, so a plain login lands
		// on the terms screen.
		m_Host.server().createAthlete("athlete", "secret", "athlete@example.org");
		m_Host.launch();
	}

	@After
	public void tearDown() {
		m_Host.stop();
	}

	private void login(String username, String password) {
		LoginActivity login = m_Host.current(LoginActivity.class);
		((EditText) login.findViewById(R.id.login_username)).setText(username);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		// click settles the host, so on return the screen or dialog the login led to is already
		// current.
		m_Host.click(login.findViewById(R.id.login_button));
	}

	/** Presses OK (or Cancel) of the confirm dialog in front. */
	private void confirm(boolean ok) {
		// dialog() gives null when none shows, so calling this with no dialog open fails rather
		// than passing.
		m_Host.click(m_Host.dialog().findViewById(ok ? R.id.confirm_Okbtn : R.id.confirm_Cancelbtn));
	}

	/** A first login with accepted terms, then Home. */
	private HomeActivity toHome() {
		// Accepting on the stub first is what lets this login skip the terms screen.
		m_Host.server().acceptTerms("athlete");
		return HomeTest.login(m_Host);
	}

	@Test
	public void acceptingTheTermsStoresThemAndWelcomesTheNewUser() {
		login("athlete", "secret");
		m_Host.click(m_Host.current(AgreeTermsConditionActivity.class).findViewById(R.id.agreetermcondition_start));
		confirm(true);
		m_Host.current(WelcomeActivity.class);
		// The accepted terms version is kept in the local settings preferences.
		assertEquals(2, new SettingsPreferences().getTermAndConditionsVersion());

		// A second launch and login must reach Home directly, which shows the acceptance was
		// remembered.
		m_Host.launch();
		login("athlete", "secret");
		m_Host.current(HomeActivity.class);
	}

	@Test
	public void decliningTheTermsLogsOut() {
		login("athlete", "secret");
		m_Host.click(m_Host.current(AgreeTermsConditionActivity.class).findViewById(R.id.agreetermcondition_start));
		// Declining opens a second confirm dialog, and only its OK logs out.
		confirm(false);
		confirm(true);
		m_Host.current(LoginActivity.class);
		assertFalse(m_Host.server().hasSession("athlete"));
	}

	@Test
	public void welcomeSkipGoesHome() {
		m_Host.server().acceptTerms("athlete");
		login("athlete", "secret");
		m_Host.click(m_Host.current(WelcomeActivity.class).findViewById(R.id.welcome_button_skippin));
		m_Host.current(HomeActivity.class);
	}

	@Test
	public void welcomeSettingsGoesToTheSettings() {
		m_Host.server().acceptTerms("athlete");
		login("athlete", "secret");
		m_Host.click(m_Host.current(WelcomeActivity.class).findViewById(R.id.welcome_button_settings));
		m_Host.current(SettingsActivity.class);
	}

	@Test
	public void aDifferentUserIsWarnedAndGetsANewDatabase() {
		m_Host.server().createAthlete("other", "secret2", "other@example.org");
		m_Host.server().acceptTerms("other");
		toHome();
		m_Host.launch();
		login("other", "secret2");
		// Compared with the string resource, so a change of wording does not break the test.
		assertEquals(m_Host.app().getString(R.string.different_user_warning),
				((TextView) m_Host.dialog().findViewById(R.id.confirm_message)).getText().toString());
		confirm(true);
		m_Host.current(WelcomeActivity.class);
		UserDataSource users = new UserDataSource();
		try {
			// The local user is now the second athlete; the finally closes the data source even
			// when the assertion fails.
			assertEquals("other", users.getUser().getUsername());
		} finally {
			users.close();
		}
	}

	@Test
	public void offlineTheStoredUserLogsInWithItsPasswordOnly() {
		toHome();
		// Clears the active network and hands the connectivity broadcast again to every registered
		// receiver.
		m_Host.setNetwork(false);
		m_Host.launch();
		login("athlete", "wrong");
		// The wrong password is refused on the device with an alert, while the right one then
		// reaches Home.
		assertEquals(m_Host.app().getString(R.string.login_autorisationerror_message),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		login("athlete", "secret");
		m_Host.current(HomeActivity.class);
	}

	@Test
	public void homesLogOffButtonEndsTheSession() {
		m_Host.click(toHome().findViewById(R.id.button_logoff));
		confirm(true);
		m_Host.current(LoginActivity.class);
		assertFalse(m_Host.server().hasSession("athlete"));
	}

	@Test
	public void backOnHomeLogsOut() {
		toHome();
		m_Host.back();
		confirm(true);
		m_Host.current(LoginActivity.class);
		assertFalse(m_Host.server().hasSession("athlete"));
	}

	@Test
	public void fifteenIdleMinutesLogOut() {
		toHome();
		// passTime moves the SystemClock and runs each service task that falls due; after 14
		// minutes the session holds, after 16 in all it is gone on the stub and login shows.
		m_Host.passTime(Duration.ofMinutes(14));
		m_Host.current(HomeActivity.class);
		assertTrue(m_Host.server().hasSession("athlete"));
		m_Host.passTime(Duration.ofMinutes(2));
		m_Host.current(LoginActivity.class);
		assertFalse(m_Host.server().hasSession("athlete"));
	}
}
