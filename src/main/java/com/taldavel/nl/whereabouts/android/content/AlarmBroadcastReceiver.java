/*
 * Handles the alarm broadcast by choosing an action from the login state and from whether the
 * incoming intent carries a data URI. A logged-in user with no data gets the daily-reminder
 * service started. A logged-in user with data, or any logged-out user, gets an activity launched
 * in a new task.
 */
package com.taldavel.nl.whereabouts.android.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taldavel.nl.whereabouts.android.activity.HomeActivity;
import com.taldavel.nl.whereabouts.android.activity.SplashActivity;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.log.Logger;
import com.taldavel.nl.whereabouts.android.service.ServiceIntentFactory;
import com.taldavel.nl.whereabouts.android.service.ServiceIntentType;
import com.taldavel.nl.whereabouts.android.service.entity.DailyReminderRequest;

public class AlarmBroadcastReceiver extends BroadcastReceiver {

    public final static String NAME = "com.taldavel.nl.whereabouts.android.content.TIMER_ALARM";
    public static final String ACTION = "dayview";

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent intentt = null;
        if (WhereAboutsApplication.getInstance().isUserLogin()) {
            // With no data URI the alarm goes to the service path. Any data URI opens the home
            // activity instead.
            if (intent.getData() == null) {
                ServiceIntentFactory.startService(context.getApplicationContext(), ServiceIntentType.DAILY_REMINDER, new DailyReminderRequest());
            } else {
                intentt = IntentFactory.createInstance(context, HomeActivity.class, null);
                // NEW_TASK is needed because a receiver's context is not an activity, and starting
                // an activity from such a context requires this flag.
                intentt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        } else {
            intentt = IntentFactory.createInstance(context, SplashActivity.class, null);
            intentt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // intentt stays null only on the service path, so no activity is started in that case.
        if (intentt != null) {
            context.startActivity(intentt);
        }
        Logger.debug("AlarmBroadcastReceiver");
    }
}
