/*
 * Walks the login screen's password paths against the server. These are requesting a reset by
 * username and e-mail, logging in with the mailed password and choosing a new one, a reset while
 * the same user is logged in on the phone, and a password the server marks as having to change,
 * whether accepted or refused. Helpers type into fields by view id and click through the host, and
 * changeTheMailedPassword ties them together from a fresh launch to Home.
 */
package com.taldavel.nl.whereabouts.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.taldavel.nl.whereabouts.android.activity.ChangePasswordActivity;
import com.taldavel.nl.whereabouts.android.activity.HomeActivity;
import com.taldavel.nl.whereabouts.android.activity.LoginActivity;
import com.taldavel.nl.whereabouts.android.activity.ResetPasswordActivity;
import com.taldavel.nl.whereabouts.android.activity.SendPasswordActivity;
import com.taldavel.nl.whereabouts.android.activity.WelcomeActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A forgotten password and a new one: reset, the start's change-password screen, 201 and 203. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
	private AndroidHost m_Host;

	@Before
	public void setUp() throws Exception {
		m_Host = new AndroidHost();
		m_Host.server().createAthlete("athlete", "secret", "athlete@example.org");
		m_Host.server().acceptTerms("athlete");
		// Each test starts on the login screen with an athlete who has accepted the terms.
		m_Host.launch();
	}

	@After
	public void tearDown() {
		m_Host.stop();
	}

	private void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private void login(String username, String password) {
		LoginActivity login = m_Host.current(LoginActivity.class);
		type(login, R.id.login_username, username);
		type(login, R.id.login_password, password);
		m_Host.click(login.findViewById(R.id.login_button));
	}

	/** The login screen's help, then username and e-mail address; returns the submit button. */
	private TextView forgotten(String username, String email) {
		// A previous call may have left the reset screen in front, after a disabled submit or a
		// refusal; then the help is not clicked again.
		if (!(m_Host.current() instanceof ResetPasswordActivity))
			m_Host.click(m_Host.current(LoginActivity.class).findViewById(R.id.imageViewhelp));
		ResetPasswordActivity reset = m_Host.current(ResetPasswordActivity.class);
		type(reset, R.id.resetpasword_edittext_username, username);
		type(reset, R.id.resetpasword_edittext_email, email);
		// Returned unclicked so callers can check that it is enabled or press it.
		return (TextView) reset.findViewById(R.id.resetpasword_button_submit);
	}

	private void newPassword(String password) {
		ChangePasswordActivity change = m_Host.current(ChangePasswordActivity.class);
		type(change, R.id.changepasword_edittext_newpassword, password);
		type(change, R.id.changepasword_edittext_confirmpassword, password);
		m_Host.click(change.findViewById(R.id.changepasword_button_submit));
	}

	/**
	 * The app started again, a login with the password the stand-in's last mail to the athlete gives,
	 * the new password (the athlete is not the phone's user: OK on the warning), Welcome's skip: Home.
	 */
	private void changeTheMailedPassword(String username, String password) {
		List<String> mails = m_Host.server().getMails(username);
		String mail = mails.get(mails.size() - 1);
		m_Host.launch();
		// The password is taken as the newest mail's text after its last space.
		login(username, mail.substring(mail.lastIndexOf(' ') + 1));
		newPassword(password);
		m_Host.click(m_Host.dialog().findViewById(R.id.confirm_Okbtn));
		m_Host.click(m_Host.current(WelcomeActivity.class).findViewById(R.id.welcome_button_skippin));
		m_Host.current(HomeActivity.class);
	}

	private String alertMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void aForgottenPasswordIsResetByUsernameAndEmail() {
		assertTrue(forgotten("athlete", "athlete@example.org").isEnabled());
		// An e-mail without an at sign keeps submit disabled.
		assertFalse(forgotten("athlete", "athlete-at-example.org").isEnabled());
		m_Host.click(forgotten("nobody", "athlete@example.org"));
		// An unknown username raises an alert whose message holds 401.
		assertTrue(alertMessage(), alertMessage().contains("401"));
		m_Host.click(forgotten("athlete", "athlete@example.org"));
		// After the send screen's button the app is expected back on Login.
		m_Host.click(m_Host.current(SendPasswordActivity.class).findViewById(R.id.sendpassword_button));
		m_Host.current(LoginActivity.class);

		// Nobody has logged in on this phone: the mailed password logs in and must change.
		changeTheMailedPassword("athlete", "newsecret");
	}

	@Test
	public void anotherAccountsForgottenPasswordChangesAtItsOwnLogin() {
		m_Host.server().createAthlete("other", "othersecret", "other@example.org");
		m_Host.server().acceptTerms("other");
		// Logs the athlete off from Home and confirms, leaving Login for the other account's
		// reset.
		m_Host.click(HomeTest.login(m_Host).findViewById(R.id.button_logoff));
		m_Host.click(m_Host.dialog().findViewById(R.id.confirm_Okbtn));
		m_Host.click(forgotten("other", "other@example.org"));
		m_Host.click(m_Host.current(SendPasswordActivity.class).findViewById(R.id.sendpassword_button));

		changeTheMailedPassword("other", "othernew1");

		m_Host.launch();
		login("athlete", "secret");
		// The athlete logging in after the other account is expected to get the confirmation
		// dialog before Welcome.
		m_Host.click(m_Host.dialog().findViewById(R.id.confirm_Okbtn));
		m_Host.current(WelcomeActivity.class);
	}

	@Test
	public void afterAResetTheStartAsksForANewPassword() {
		login("athlete", "secret");
		m_Host.current(WelcomeActivity.class);
		// The athlete has logged in on this phone first, so after the reset a relaunch opens the
		// change-password screen directly and then, with no dialog, Home.
		m_Host.launch();
		m_Host.click(forgotten("athlete", "athlete@example.org"));
		m_Host.launch();
		newPassword("newsecret");
		m_Host.current(HomeActivity.class);

		m_Host.launch();
		// The new password then logs in straight to Home.
		login("athlete", "newsecret");
		m_Host.current(HomeActivity.class);
	}

	@Test
	public void aPasswordTheServerRefusesShowsWhy() {
		m_Host.server().setMustChangePassword("athlete", true);
		login("athlete", "secret");
		newPassword("short");
		// The refused password keeps the change screen and shows the rules-violation text from the
		// app's resources.
		m_Host.current(ChangePasswordActivity.class);
		assertEquals(m_Host.app().getString(R.string.changepassword_password_violates_rules), alertMessage());
	}

	@Test
	public void aPasswordThatMustChangeIsChangedAndThenLogsIn() {
		m_Host.server().setMustChangePassword("athlete", true);
		login("athlete", "secret");
		newPassword("newsecret");
		// Unlike the reset above, a confirmation dialog follows the change, then Welcome.
		m_Host.click(m_Host.dialog().findViewById(R.id.confirm_Okbtn));
		m_Host.current(WelcomeActivity.class);

		m_Host.launch();
		login("athlete", "newsecret");
		m_Host.current(HomeActivity.class);
	}
}
