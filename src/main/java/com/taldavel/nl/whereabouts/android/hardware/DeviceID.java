package com.taldavel.nl.whereabouts.android.hardware;

import android.content.ContentResolver;
import android.os.Build;
import android.provider.Settings;

import com.taldavel.nl.whereabouts.android.security.Sha2;

/**
 * The id of this device; the databases are keyed with it, so it is never null.
 */
public class DeviceID {
	private DeviceID() {
	}

	/**
	 * Settings.Secure.ANDROID_ID, or, when the device gives none, the first 16 hex characters of
	 * the SHA-256 of fixed Build fields, which stay the same on the same device.
	 */
	public static String getDeviceId(ContentResolver contentResolver) {
		String result = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
		if (result == null || result.length() == 0) {
			result = Sha2.toSha256(Build.FINGERPRINT + Build.MANUFACTURER + Build.MODEL + Build.BOARD)
					.substring(0, 16);
		}
		return result;
	}
}
