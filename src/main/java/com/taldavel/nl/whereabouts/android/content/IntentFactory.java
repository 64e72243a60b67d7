/*
 * Builds intents for mail, phone calls, web pages and in-app screens, and reads typed payloads
 * back out of them. A payload travels as a Serializable under DATA_01, with its class name under
 * DATA_TYPE_01. getData returns the object only when that stored name equals the requested class
 * name, so the sender and the reader must agree on the exact class. getDataExtra reads the second
 * slot, DATA_02 and DATA_TYPE_02, which the caller must fill itself. The createInstanceBack
 * variants add REORDER_TO_FRONT, so an existing instance of the target activity is brought forward
 * instead of a new one being stacked.
 */
package com.taldavel.nl.whereabouts.android.content;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;

public class IntentFactory {

	public static final String DATA_01 = "DATA_01";
	public static final String DATA_TYPE_01 = "DATA_TYPE01";

	public static final String DATA_02 = "DATA_02";
	public static final String DATA_TYPE_02 = "DATA_TYPE02";

	public static final String RESULT = "RESULT";

	public static final String BACK_ACTIVITY = "BACK_ACTIVITY";

	public enum ResultType implements Serializable {
		OK, CANCEL,
	}

	public static Intent createMailIntent(String emailaddress) {
		final Intent result = new Intent(android.content.Intent.ACTION_SEND);
		// The message/rfc822 type asks the chooser for email apps.
		result.setType("message/rfc822");
		result.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { emailaddress });

		return result;
	}
	public static Intent createMailIntent(String emailaddress, String text) {
		final Intent result = new Intent(android.content.Intent.ACTION_SEND);
		result.setType("message/rfc822");
		result.putExtra(android.content.Intent.EXTRA_SUBJECT, WhereAboutsApplication.getInstance().getResources().getString(R.string.terms_mail_subject));

		// The text is written to an HTML file in a temp folder under external storage and then
		// attached. An existing file with the same name is overwritten.
		File cDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/temp");
		if (!cDir.exists()) {
			cDir.mkdir();
		}
		File directory = new File(cDir.getPath() + "/" + "Terms and Conditions.html");

		// On any IOException, including one caused by a failed mkdir that leaves no folder, the
		// stack trace is printed and the intent is returned without the attachment.
		try {
			FileWriter writer = new FileWriter(directory);
			try {
				writer.write(text);
				writer.flush();
			} finally {
				writer.close();
			}
			result.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(directory));
		} catch (IOException e) {
			e.printStackTrace();
		}
		result.putExtra("exit_on_sent", true);
		return result;
	}

	public static Intent createCallPhone(String phonenumber) {
		final Intent result = new Intent(Intent.ACTION_CALL);
		// ACTION_CALL places the call directly rather than opening the dialer.
		result.setData(Uri.parse("tel:" + phonenumber));

		return result;
	}

	public static Intent createOpenWebsite(String url) {
		String fullUrl = url;
		if (!fullUrl.startsWith("http://") && !fullUrl.startsWith("https://")) {
			fullUrl = "http://" + fullUrl;
		}

		final Intent result = new Intent(Intent.ACTION_VIEW);
		result.setData(Uri.parse(fullUrl));

		return result;
	}

	public static <T> Intent createInstance(Context context, Class<T> type, Serializable seriableObj) {
		Intent intent = new Intent(context, type);
		// A null payload yields a plain intent with no extras, and getData then returns null for
		// it.
		if (seriableObj != null) {
			String typeName = seriableObj.getClass().getName();
			intent.putExtra(IntentFactory.DATA_01, seriableObj);
			intent.putExtra(IntentFactory.DATA_TYPE_01, typeName);
		}

		return intent;
	}

	public static <T> Intent createInstanceBack(Class<T> type) {
		Intent intent = new Intent(WhereAboutsApplication.getInstance().getApplicationContext(), type);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

		return intent;
	}
	public static <T> Intent createInstanceBack(Context context, Class<T> type, Serializable seriableObj) {
		Intent intent = createInstance(context, type, seriableObj);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

		return intent;
	}
	public static <T> Intent createInstanceBack(Class<T> type, Serializable seriableObj) {
		Intent intent = createInstance(WhereAboutsApplication.getInstance().getApplicationContext(), type, seriableObj);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

		return intent;
	}

	@SuppressWarnings("unchecked")
	public static <T> T getData(Intent intent, Class<T> type) {
		T result = null;

		if (intent != null) {
			if (intent.getExtras() != null) {
				if (intent.getExtras().containsKey(IntentFactory.DATA_TYPE_01)) {
					// The stored name is compared exactly with type.getName(). For example, a
					// subclass instance stored under its own class name is not returned when its
					// superclass is requested.
					if (intent.getExtras().getString(IntentFactory.DATA_TYPE_01).compareTo(type.getName()) == 0) {
						result = (T) intent.getExtras().getSerializable(IntentFactory.DATA_01);
					}
				}
			}
		}

		return result;
	}

	@SuppressWarnings("unchecked")
	public static <T> T getDataExtra(Intent intent, Class<T> type) {
		T result = null;

		if (intent != null) {
			if (intent.getExtras() != null) {
				if (intent.getExtras().containsKey(IntentFactory.DATA_TYPE_02)) {
					if (intent.getExtras().getString(IntentFactory.DATA_TYPE_02).compareTo(type.getName()) == 0) {
						result = (T) intent.getExtras().getSerializable(IntentFactory.DATA_02);
					}
				}
			}
		}

		return result;
	}
}
