/*
 * Runs at app start to make sure the app has a cloud messaging registration id and to pick which
 * sign-in screen comes next. A stored id is reused and put into the JSON client's app id header.
 * Otherwise it registers with the project number, and a non-empty new id is saved with the current
 * app version and put into that header. The screen choice then reads the settings, whether or not
 * registration worked.
 */
package com.taldavel.nl.whereabouts.android.service;

import com.taldavel.nl.whereabouts.android.app.GooglePlay;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.core.Check;
import com.taldavel.nl.whereabouts.android.log.Logger;
import com.taldavel.nl.whereabouts.android.preference.SettingsPreferences;
import com.taldavel.nl.whereabouts.android.service.entity.SplashRequest;
import com.taldavel.nl.whereabouts.android.service.entity.SplashResponse;
import com.taldavel.nl.whereabouts.android.service.entity.SplashResponseType;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

public class SplashRunnable extends
		WadaServiceRunnable<SplashRequest, SplashResponse> {

	public SplashRunnable(WadaService service) {
		super(service);
	}

	@Override
	public SplashResponse onRun(SplashRequest msg) {
		SplashResponse result;
		GoogleCloudMessaging gcm = GoogleCloudMessaging
				.getInstance(getApplicationContext());
		String regid = GooglePlay.getRegistrationId(getApplicationContext());
		// An empty stored id counts as missing, the same as null.
		if (Check.IsNullAndEmpty(regid)) {
			if (gcm == null) {
				gcm = GoogleCloudMessaging
						.getInstance(getApplicationContext());
			}
			try {
				// cloud messaging registration
				regid = gcm.register(WhereAboutsApplication.getInstance()
						.getProjectNumber());
				// An empty id from register is neither stored nor sent, so the next start tries
				// again.
				if (!Check.IsNullAndEmpty(regid)) {
					SettingsPreferences pref = new SettingsPreferences();
					pref.setGooglePlayID(regid);
					pref.setAppVersion(WhereAboutsApplication.getInstance()
							.getAppVersion());
					m_Service.getWadaJsonClient()
					.setAppIDHeader(regid);
				}
			} catch (IOException e) {
				// A failed registration is only logged; the response is reassigned below, so the
				// splash flow still continues.
				Logger.error(e);
				result = new SplashResponse(e);
			}
		} else {
			m_Service.getWadaJsonClient()
					.setAppIDHeader(regid);
		}
		SettingsPreferences settings = new SettingsPreferences();
		// A pending password reset outranks the pin code lock; with neither set, the user gets the
		// username and password screen.
		if (settings.getPasswordReset()) {
			result = new SplashResponse(SplashResponseType.RESET_PASSWORD);
		} else if (settings.getPincodeLock()) {
			result = new SplashResponse(SplashResponseType.PINCODE);
		} else {
			result = new SplashResponse(
					SplashResponseType.USERNAME_AND_PASSWORD);
		}
		return result;
	}

}
