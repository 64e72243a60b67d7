/*
 * Stand-in for Google Play services' com.google.android.gms.gcm.GoogleCloudMessaging, written for
 * this project. register() contacts nothing: it returns a registration id made from the sender ids
 * and the app's package name, the same every time for the same pair.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class GoogleCloudMessaging {
	private final Context m_Context;

	private GoogleCloudMessaging(Context context) {
		m_Context = context;
	}

	/** A new instance each time; it holds nothing but the context. */
	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context);
	}

	/** Throws IOException("INVALID_SENDER") when no sender id, or a null or empty one, is given. */
	public String register(String... senderIds) throws IOException {
		if (senderIds == null || senderIds.length == 0) {
			throw new IOException("INVALID_SENDER");
		}
		StringBuilder source = new StringBuilder(m_Context.getPackageName());
		for (String senderId : senderIds) {
			if (senderId == null || senderId.length() == 0) {
				throw new IOException("INVALID_SENDER");
			}
			source.append(':').append(senderId);
		}
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(source.toString().getBytes(StandardCharsets.UTF_8));
			StringBuilder result = new StringBuilder("stub-");
			for (byte b : digest) {
				result.append(String.format("%02x", b & 0xff));
			}
			return result.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
	}
}
