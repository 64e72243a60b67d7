package com.taldavel.nl.whereabouts.android.app;

import android.app.Activity;
import android.content.Context;

import com.taldavel.nl.whereabouts.android.core.Check;
import com.taldavel.nl.whereabouts.android.log.Logger;
import com.taldavel.nl.whereabouts.android.preference.SettingsPreferences;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class GooglePlay {
	/**
	 * Request code used for the Google Play Services error dialog.
	 */
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	
	/**
	 * Checks the device to make sure it has the Google Play Services APK. If it
	 * doesn't, display a dialog that allows users to download the APK from the
	 * Google Play Store or enable it in the device's system settings.
	 * 
	 * NOTE: Useful for activities which depend on google play services.
	 * 
	 * @param activity
	 *            the activity to which the dialog will be associated if an
	 *            errors occurs.
	 * @return true if it is supported, false if not
	 */
	public static boolean checkPlayServices(Activity activity) {
		// Any non-success code yields false, even when a resolution dialog is shown, so callers
		// should not continue on false.
		boolean result = true;
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				// The dialog belongs to the activity, and its outcome returns under
				// PLAY_SERVICES_RESOLUTION_REQUEST.
				GooglePlayServicesUtil.getErrorDialog(resultCode, activity, PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} else {
				Logger.error("This device is not supported.");
			}
			result = false;
		}
		return result;
	}
	
	/**
	 * Gets the current registration id for application on Google Play Services.
	 * If result is empty, the registration has not taken place.
	 * 
	 * @param context application context.
	 * @return registration ID, or empty string if there is no existing
	 *         registration ID.
	 */
	public static String getRegistrationId(Context context) {
		// Never returns null. An empty string means register again, either because nothing is
		// stored or because it was stored under another app version.
		String result;
		SettingsPreferences prefs = new SettingsPreferences();
		String registrationId = prefs.getGooglePlayID();
		if (Check.IsNullAndEmpty(prefs.getGooglePlayID())) {
			result = "";
		} else {
			// Check if app was updated; if so, it must clear the registration
			// ID
			// since the existing regID is not guaranteed to work with the new
			// app version.
			int currentVersion = WhereAboutsApplication.getInstance().getAppVersion();
			int registeredVersion = prefs.getAppVersion();
			// An ID saved by a different versionCode is reported as absent, which forces
			// re-registration.
			if (registeredVersion != currentVersion) {
				result = "";
			} else {
				result = registrationId;
			}
		}
		return result;
	}

	
}
