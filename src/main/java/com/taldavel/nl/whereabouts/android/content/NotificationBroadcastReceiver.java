/*
 * Receives push messages and joins the value of every extra, except the messaging service's own
 * keys, into one space-separated string. That string is passed to the notification reminder
 * service. An empty result is logged and dropped.
 */
package com.taldavel.nl.whereabouts.android.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.taldavel.nl.whereabouts.android.service.ServiceIntentFactory;
import com.taldavel.nl.whereabouts.android.service.ServiceIntentType;
import com.taldavel.nl.whereabouts.android.service.entity.NotificationRequest;

public class NotificationBroadcastReceiver extends WakefulBroadcastReceiver {

    public final static String NAME = "com.google.android.c2dm.intent.RECEIVE";
    public static final String ACTION = "notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        String data = "";

        // With no extras at all, data becomes null. The loop then has nothing to append, so data
        // stays null.
        if (extras.keySet().size() == 0) data = null;

        for (String key : extras.keySet()) {
            // Skip the messaging service's own keys
            if (key.equalsIgnoreCase("from") ||
                    key.equalsIgnoreCase("collapse_key") ||
                    key.equalsIgnoreCase("registration_id")
               ) {
                continue;
            }
            // Each value is followed by a space. For example, extras from, msg="Hi" and id=7 give
            // "Hi 7 ", in the order of the bundle's key set.
            data += extras.get(key) + " ";
        }

        // This catches the case where extras existed but every one was skipped, which leaves an
        // empty string.
        if (data == null || data.isEmpty()) data = null;

        Log.i("whereabouts", "The received notification: " + data);

        if (data != null) {
            ServiceIntentFactory.startService(context.getApplicationContext(), ServiceIntentType.NOTIFICATION_REMINDER, new NotificationRequest(data));
        } else {
            Log.d("whereabouts", "No data for notification or filtered. Ignoring.");
        }
    }
}
