/*
 * Posts a reminder notification listing entries, polling once a minute while reminders are enabled
 * in before-time mode. schedule() queues the first run five seconds out on the service's scheduled
 * executor, and each run() queues the next one itself. When run() finds the mode off, it stops the
 * chain by clearing m_scheduleFuture. onSharedPreferenceChanged then treats that null as "nothing
 * pending" and starts the chain again.
 */
package com.taldavel.nl.whereabouts.android.service;

import android.content.SharedPreferences;

import com.taldavel.nl.whereabouts.android.Callable.ReminderMinuteCallable;
import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.content.NotificationBuilder;
import com.taldavel.nl.whereabouts.android.core.Check;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.json.entity.Entry;
import com.taldavel.nl.whereabouts.android.log.Logger;
import com.taldavel.nl.whereabouts.android.preference.SettingsPreferences;
import com.taldavel.nl.whereabouts.android.widget.EntryHomeDisplay;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class RemindersRunnable implements Runnable,
		SharedPreferences.OnSharedPreferenceChangeListener {

	private WadaService m_wadaService;

	private ScheduledExecutorService m_notificationExecutor;

	/**
	 * Written by runs on the executor thread and read by whichever thread delivers preference
	 * changes, so volatile lets the null check in onSharedPreferenceChanged see the latest value;
	 * null means no run is pending.
	 */
	private volatile ScheduledFuture<?> m_scheduleFuture;

	/**
	 * RemindersRunnable constructor
	 */
	public RemindersRunnable(WadaService wadaService) {
		m_wadaService = wadaService;
		// The service's single-thread scheduler, so run() never overlaps itself; each run schedules
		// the next one.
		m_notificationExecutor = wadaService.getScheduledExecutorService();
	}

	public void schedule() {
		m_scheduleFuture = m_notificationExecutor
				.schedule(this, 5, TimeUnit.SECONDS);
	}

	@Override
	public void run() {
		SettingsPreferences pre = new SettingsPreferences();
		// check if the reminders are enabled and if the reminders are set to
		// notify before specific time
		if (pre.getReminder() && pre.getReminderIsBeforeTime()) {
			// only when the user is logged in
			if (WhereAboutsApplication.getInstance().isUserLogin()) {
				// Built from the configured reminder time and run on the service's database
				// executor; execute can throw the three checked exceptions caught below.
				ReminderMinuteCallable cal = new ReminderMinuteCallable(
						pre.getReminderTime());
				try {
					List<Entry> entryList = cal
							.execute(m_wadaService.getDbExecutorService());
					if (Check.IsNotEmpty(entryList)) {
						String tick = Resources
								.findStringById(R.string.reminder_title);
						NotificationBuilder notificationBuilder = new NotificationBuilder(
								WhereAboutsApplication.getInstance()
										.getApplicationContext(), tick, tick,
								"", null);
						// One display object is reused for every entry: setData loads an entry,
						// and its two text lines become two notification lines, so three entries
						// give six lines.
						EntryHomeDisplay display = new EntryHomeDisplay();
						for (Entry item : entryList) {
							display.setData(item);
							notificationBuilder.AddLine(display.getText1());
							notificationBuilder.AddLine(display.getText2());
						}
						// The id is fixed at 0, so each new reminder replaces the previous
						// notification instead of stacking.
						WhereAboutsApplication.getInstance()
								.getNotificationManager()
								.notify(0, notificationBuilder.build());
					}
				} catch (InterruptedException e) {
					// Failures are only logged; control still reaches the reschedule below, so the
					// next minute tries again.
					Logger.error(e);
				} catch (ExecutionException e) {
					Logger.error(e);
				} catch (TimeoutException e) {
					Logger.error(e);
				}
			}
			// Rescheduling happens whether or not the user is logged in, so a later login is
			// picked up within a minute.
			m_scheduleFuture = m_notificationExecutor.schedule(this, 1,
					TimeUnit.MINUTES);
		} else {
			// stop rescheduling; a preference change can start it again
			m_scheduleFuture = null;
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		SettingsPreferences pre = new SettingsPreferences(sharedPreferences);
		// if the reminders are enabled and nothing is scheduled
		if (pre.getReminder() && m_scheduleFuture == null) {
			// If reminders are on but not in before-time mode, the run five seconds later clears
			// the future again, so the chain does not continue.
			schedule();
		}
	}

}
