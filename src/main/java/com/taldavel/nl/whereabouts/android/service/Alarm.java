/*
 * Schedules and cancels a daily repeating wake-up broadcast with a fixed action through
 * AlarmManager. set(Context) reads the reminder settings and, when daily reminders are on,
 * computes the next reminder time and passes it to set(Context, long). That method cancels any
 * matching alarm before registering a new one. cancel rebuilds the same intent with request code 0
 * so that the pending intents match.
 */
package com.taldavel.nl.whereabouts.android.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.taldavel.nl.whereabouts.android.preference.SettingsPreferences;

import java.util.Calendar;

public class Alarm {
	
    /** Starts the daily reminder alarm when enabled */
    public static void set(Context context) {
    	
    	SettingsPreferences pref = new SettingsPreferences();
    	if(pref.getReminderIsDaily()) {
    		// This is the next occurrence (today or tomorrow) of the stored reminder hour and minute.
    		// Seconds are zeroed, but milliseconds keep their current value.
    		Calendar cal = Calendar.getInstance();
        	cal.set(Calendar.MINUTE, pref.getReminderMinute());
        	cal.set(Calendar.HOUR_OF_DAY,pref.getReminderHour()) ;
        	cal.set(Calendar.SECOND, 0);
        	// For example, at 18:00 with a stored 09:30, today's 09:30 is already past, so a day
        	// is added, giving 09:30 tomorrow.
        	if (cal.getTimeInMillis() < System.currentTimeMillis()) {
        		cal.add(Calendar.DAY_OF_MONTH, 1);
        	}
    		Alarm.set(context, cal.getTimeInMillis());
    	}
    }    
  
	/**
	 * set and cancel both build their intent here, so the intents are equal, which PendingIntent
	 * needs in order to find and cancel the same alarm.
	 */
	private static Intent createIntent() {
		return new Intent("com.taldavel.nl.whereabouts.android.content.TIMER_ALARM");
	}
	
	public static void set(Context context, long timeMillis) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = createIntent();
		// FLAG_NO_CREATE returns null instead of creating a pending intent, so this only tests
		// whether a matching one is already registered.
		boolean exist = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE) != null;
		if (exist) {
			cancel(context);
		}
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		// RTC_WAKEUP uses wall-clock time and wakes the device; the alarm then repeats every
		// INTERVAL_DAY after timeMillis until it is cancelled.
		am.setRepeating(AlarmManager.RTC_WAKEUP, timeMillis, AlarmManager.INTERVAL_DAY, pendingIntent);
	}
	
	public static void cancel(Context context) {
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, 
				Alarm.createIntent(), 0);
		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(sender);
	}

}
