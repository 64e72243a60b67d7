/*
 * Drives a screen that edits the time slot of an entry received through the launching intent.
 * onCreate keeps that entry and makes a clone, and every change goes to the clone. onClickSave
 * packs the clone into a RESULT_OK intent, while cancel and back return RESULT_CANCELED with an
 * empty intent. The chosen hour and minute are cached in fields so onResume and onTimeslotswitch
 * can redraw the view with them, and onResume first seeds them from the clone's start time text.
 */
package com.taldavel.nl.whereabouts.android.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.content.IntentFactory;
import com.taldavel.nl.whereabouts.android.core.Check;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.entity.ILifetime;
import com.taldavel.nl.whereabouts.android.json.entity.Entry;
import com.taldavel.nl.whereabouts.android.view.ITimeslotView;

import java.util.Calendar;

public class TimeslotPresenter extends PresenterBase<ITimeslotView> implements ILifetime {

	/**
	 * The entry as received; edits go only to m_EntryEdit.
	 */
	private Entry m_Entry;
	public final String ACTION_EDIT = "EDIT";

	/**
	 * Last picked hour and minute, both 0 until onResume parses a start time or onClickSetTimeSlot
	 * sets them.
	 */
	private int m_hourOfDay;
	private int m_minute;
	private Entry m_EntryEdit;

	public TimeslotPresenter(Context _Context, ITimeslotView _view) {
		super(_Context, _view);
		m_View = _view;
	}

	@Override
	protected void onHandleMessage(Message msg) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState, Intent intent) {
		m_Entry = IntentFactory.getData(intent, Entry.class);

		// Working on a clone leaves the received entry unchanged, so cancelling discards every
		// edit.
		m_EntryEdit = (Entry) m_Entry.clone();
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResume() {
		if (WhereAboutsApplication.isQuit) {
			m_View.finish();
		}

		// A start time such as "14:30" gives hour 14 and minute 30; text with no colon leaves the
		// cached fields as they were.
		if (m_EntryEdit != null && m_EntryEdit.slotStartTime != null && !Check.IsNullAndEmpty(m_EntryEdit.slotStartTime)) {
			String[] s = m_EntryEdit.slotStartTime.split(":");
			if (s.length > 1) {
				m_hourOfDay = Integer.parseInt(s[0]);
				m_minute = Integer.parseInt(s[1]);
			}
		}

		m_View.updateView(m_EntryEdit, m_hourOfDay, m_minute);
	}

	@Override
	public void onPause() {
	}

	public void onClickSetTimeSlot(int hourOfDay, int minute) {
		// Applies the picked time to the entry's start date in a UTC calendar, then adds one hour
		// for the end, so picking 23:30 rolls the end to 00:30 of the next day. Both are stored as
		// culture-formatted time text, and the cached fields are read back from the calendar.
		Calendar cal = UTCDateTime.getUTCCalendar(m_EntryEdit.startdatetime);
		cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
		cal.set(Calendar.MINUTE, minute);

		m_EntryEdit.slotStartTime = WhereAboutsApplication.getCultureInfo().formatTime(cal.getTimeInMillis());
		m_hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
		m_minute = cal.get(Calendar.MINUTE);

		cal.add(Calendar.HOUR_OF_DAY, 1);

		m_EntryEdit.slotEndTime = WhereAboutsApplication.getCultureInfo().formatTime(cal.getTimeInMillis());

		m_View.updateView(m_EntryEdit, hourOfDay, minute);
	}

	public void onClickSave() {
		// The edited clone, not the received entry, is what the caller gets back.
		Intent intent = IntentFactory.createInstance(getContext(), Entry.class, m_EntryEdit);
		m_View.setResult(Activity.RESULT_OK, intent);
		m_View.finish();
	}

	public void onTimeslotswitch(boolean isChecked) {
		m_EntryEdit.timeslot = isChecked;
		if (isChecked) {
			m_View.updateView(m_EntryEdit, 6, 0);
		}
		m_View.updateView(m_EntryEdit, m_hourOfDay, m_minute);
	}

	public void onClickCancel() {
		onBackPressed();
	}

	/**
	 * Back and cancel share this path, so neither returns an entry to the caller.
	 */
	public void onBackPressed() {
		m_View.setResult(Activity.RESULT_CANCELED, new Intent());
		m_View.finish();
	}

	public void onChangeNetworkConnection(boolean hasConnection) {
		m_isConnected = hasConnection;
	}

}
