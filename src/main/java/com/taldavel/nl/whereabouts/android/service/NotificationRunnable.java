/*
 * Builds a notification from the data of a pushed message and posts it through the
 * application-wide notification manager. No response object is produced, so onRun always returns
 * null.
 */
package com.taldavel.nl.whereabouts.android.service;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.content.NotificationBuilder;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.service.entity.NotificationRequest;
import com.taldavel.nl.whereabouts.android.service.entity.NotificationResponse;

/**
 * Shows a notification for a payload pushed by the server.
 */
public class NotificationRunnable extends
		WadaServiceRunnable<NotificationRequest, NotificationResponse> {

	public NotificationRunnable(final WadaService service) {
		super(service);

	}

	@Override
	public NotificationResponse onRun(NotificationRequest msg) {

		final NotificationBuilder builder = new NotificationBuilder(
				getContext().getApplicationContext(),
				Resources.findStringById(R.string.app_name),
				msg.getData(),
				"com.google.android.c2dm.intent.RECEIVE",
				"notification");

		// The fixed id 0 means each new notification replaces the one posted before it instead of
		// stacking.
		WhereAboutsApplication.getInstance().getNotificationManager()
				.notify(0, builder.build());
		
		return null;
	}

}
