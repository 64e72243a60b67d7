/*
 * After the device boots, this reads the saved reminder setting and sets the reminder alarm when
 * it is on, or cancels it when it is off. This keeps the alarm state matching the stored
 * preference at each boot.
 */
package com.taldavel.nl.whereabouts.android.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taldavel.nl.whereabouts.android.preference.SettingsPreferences;
import com.taldavel.nl.whereabouts.android.service.Alarm;

public class BootCompletedBroadcastReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SettingsPreferences settingPref = new SettingsPreferences();
        if (settingPref.getReminder()) {
            Alarm.set(context.getApplicationContext());
        } else {
            Alarm.cancel(context.getApplicationContext());
        }
    }
}
