/*
 * Opens the app when its broadcast arrives: the home activity for a logged-in user, and the splash
 * activity otherwise. NotificationBuilder points its tap intent at this receiver. Both launches
 * set NEW_TASK because they start from a receiver's context rather than from an activity.
 */
package com.taldavel.nl.whereabouts.android.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taldavel.nl.whereabouts.android.activity.HomeActivity;
import com.taldavel.nl.whereabouts.android.activity.SplashActivity;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.log.Logger;

public class HomeBroadcastReceiver extends BroadcastReceiver {

    public final static String NAME = "com.taldavel.nl.whereabouts.android.content.HOME";

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent intentt;
        if (WhereAboutsApplication.getInstance().isUserLogin()) {
            intentt = IntentFactory.createInstance(context, HomeActivity.class, null);
            intentt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intentt = IntentFactory.createInstance(context, SplashActivity.class, null);
            intentt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intentt != null) {
            context.startActivity(intentt);
        }
        Logger.debug("AlarmBroadcastReceiver");

    }
}
