/*
 * Logs the user off after too long without interaction. schedule() queues this runnable once on
 * the service's scheduled executor, one minute ahead, and each run either queues it again or
 * performs the logoff. The idle time is only checked when the service's start ID equals the value
 * seen on the previous run. m_StartID keeps that value, so a change in the ID costs one extra
 * minute before the check.
 */
package com.taldavel.nl.whereabouts.android.service;

import android.os.Message;
import android.os.SystemClock;

import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.service.entity.LogoffRequest;
import com.taldavel.nl.whereabouts.android.service.entity.LogoffResponse;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

public class DelayedStopRunnable implements Runnable {
	private ScheduledExecutorService m_notificationExecutor;
	private WadaService m_wadaService;

	/**
	 * Start ID seen on the previous run. It starts at 0, so the first run compares the service's
	 * ID with 0.
	 */
	private int m_StartID;

	/**
	 * Idle limit in minutes. Both branches of the constructor set it to 15.
	 */
	private int m_TimeOutMinutes;

	/**
	 * Constructor
	 * 
	 * @param wadaSerice
	 */
	public DelayedStopRunnable(WadaService wadaSerice) {
		m_wadaService = wadaSerice;
		m_notificationExecutor = wadaSerice.getScheduledExecutorService();

		if (WhereAboutsApplication.getInstance().isDebugMode()) {
			m_TimeOutMinutes = 15; 
		}
		else {
			m_TimeOutMinutes = 15;
		}
	}

	public void schedule() {
		// This is a one-shot delay; repeating comes from run() calling schedule() again.
		m_notificationExecutor.schedule(this, 1,
				TimeUnit.MINUTES);
	}

	@Override
	public void run() {

		org.joda.time.DateTime dateTimeNow;
		org.joda.time.DateTime lastRun;
		org.joda.time.Minutes between;
		org.joda.time.Minutes timeOut;

		Message msg = new Message();


		if (m_StartID == m_wadaService.getStartID()) {
			if(WhereAboutsApplication.getInstance().isUserLogin()){
				dateTimeNow = new org.joda.time.DateTime(SystemClock.elapsedRealtime());
				lastRun = new org.joda.time.DateTime(WhereAboutsApplication.getInstance().getLastUserInteractionDateTime());
				// minutesBetween counts whole minutes only. For example, 14 minutes 50 seconds
				// gives 14, which is less than 15, so the check is queued again.
				between = Minutes.minutesBetween(lastRun, dateTimeNow);
				timeOut = org.joda.time.Minutes.minutes(m_TimeOutMinutes);

				if (between.isLessThan(timeOut)) {
					schedule();
				} else {
					LogoffRunnable runnable = new LogoffRunnable(m_wadaService);
					LogoffRequest request = new LogoffRequest();
					msg.obj = runnable.onRun(request);

					// Only an OK logoff sets isQuit, but the message is sent whatever the response
					// type.
					if (msg.obj instanceof LogoffResponse) {
						LogoffResponse res = (LogoffResponse) msg.obj;
						switch (res.getResponseType()) {
						case OK:
							WhereAboutsApplication.isQuit = true;
							break;
						default:
							break;
						}
					}
					// Send message
					m_wadaService.getServiceRunnable().send(msg);	
				}
			}
			else {
				schedule();
			}

		} else {
			schedule();
		}
		// Updated after every run, so the next run can tell whether the service's start ID changed
		// in between.
		m_StartID = m_wadaService.getStartID();
	}
}
