/*
 * Checks the login screen against the server's athlete: a first correct login leads to the terms
 * screen and stores the username in the local user table, and a wrong password keeps the login
 * screen with an authorisation alert.
 */
package com.taldavel.nl.whereabouts.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import com.taldavel.nl.whereabouts.android.activity.AgreeTermsConditionActivity;
import com.taldavel.nl.whereabouts.android.activity.LoginActivity;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.UserDataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private AndroidHost m_Host;

	@Before
	public void setUp() throws Exception {
		m_Host = new AndroidHost();
		m_Host.server().createAthlete("athlete", "secret", "athlete@example.org");
		// Terms are not accepted here and the app is already launched, so every test starts on the
		// login screen.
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
		m_Host.click(login.findViewById(R.id.login_button));
	}

	@Test
	public void firstLoginShowsTheTermsAndStoresTheUser() {
		login("athlete", "secret");
		m_Host.current(AgreeTermsConditionActivity.class);
		// The local user store is opened directly and closed in finally, so it is released even
		// when the assertion fails.
		UserDataSource users = new UserDataSource();
		try {
			assertEquals("athlete", users.getUser().getUsername());
		} finally {
			users.close();
		}
	}

	@Test
	public void wrongPasswordIsRefusedOnTheLoginScreen() {
		login("athlete", "wrong");
		m_Host.current(LoginActivity.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The message is compared with the app's own string resource rather than a literal text.
		assertEquals(m_Host.app().getString(R.string.login_autorisationerror_message), shadowOf(dialog).getMessage());
	}
}
