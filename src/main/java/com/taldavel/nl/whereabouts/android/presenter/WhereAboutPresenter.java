/*
 * Shows one entry passed in the intent and, when there is one, asks the background service for the
 * quarter status of its start date. The reply arrives in onHandleMessage, which keeps it in
 * m_Response for isQuarterStatusSubmitted and shows a message box when the reply is EXCEPTION.
 * Editing hands the entry to NewEntryActivity and closes this screen. A RESULT_OK reply for
 * request code RESULT_NEWENTRY replaces the shown entry, and connectivity changes redraw the view
 * with the new flag.
 */
package com.taldavel.nl.whereabouts.android.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.taldavel.nl.whereabouts.android.activity.NewEntryActivity;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.content.IntentFactory;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.entity.ILifetime;
import com.taldavel.nl.whereabouts.android.json.entity.Entry;
import com.taldavel.nl.whereabouts.android.service.ServiceIntentType;
import com.taldavel.nl.whereabouts.android.service.entity.QuarterStatusRequest;
import com.taldavel.nl.whereabouts.android.service.entity.QuarterStatusResponse;
import com.taldavel.nl.whereabouts.android.view.IWhereAboutView;

import java.util.Calendar;

public class WhereAboutPresenter extends PresenterBase<IWhereAboutView> implements ILifetime {

	public final int RESULT_NEWENTRY = 1;

	private Entry m_Entry;

	/**
	 * Null until the quarter-status reply arrives; isQuarterStatusSubmitted reads it and relies on
	 * that reply having come in.
	 */
	private QuarterStatusResponse m_Response;

	public WhereAboutPresenter(Context _Context, IWhereAboutView _view) {
		super(_Context, _view);
		m_View = _view;
	}

	public void onCreate(Bundle savedInstanceState, Intent intent) {
		m_Entry = IntentFactory.getData(intent, Entry.class);
		if (m_Entry != null) {
			startService(ServiceIntentType.QUARTER_STATUS, new QuarterStatusRequest(m_Entry.startdatetime));
		}
	}

	@Override
	protected void onHandleMessage(Message msg) {
		if (msg.obj instanceof QuarterStatusResponse) {
			m_Response = (QuarterStatusResponse) msg.obj;
			// Any reply ends the wait, so the progress dialog is hidden for every response type;
			// only EXCEPTION is shown to the user.
			m_View.hideProgressDialog();
			switch (m_Response.getResponseType()) {
			case EXCEPTION:
				m_View.showMessageBox("Exception", m_Response.getExceptionMessage());
				break;
			default:
				break;
			}
		}
	}

	public void onChangeNetworkConnection(boolean hasConnection) {
		m_isConnected = hasConnection;

		m_View.updateView(m_Entry, hasConnection);
	}

	public void onBackPressed() {
		m_View.finish();
	}

	public void onClickEdit() {
		// Passes the current entry to NewEntryActivity and closes this screen.
		Intent intent = IntentFactory.createInstanceBack(NewEntryActivity.class, m_Entry);

		m_View.startActivity(intent);
		m_View.finish();
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResume() {
		if (WhereAboutsApplication.isQuit) {
			m_View.finish();
		}

		// Without an entry from the intent the view is not drawn here.
		if (m_Entry != null) {
			m_View.updateView(m_Entry, m_isConnected);
		}
	}

	@Override
	public void onPause() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case RESULT_NEWENTRY:
			if (resultCode == Activity.RESULT_OK) {
				Entry entry = IntentFactory.getData(data, Entry.class);
				m_Entry = entry;
				m_View.updateView(m_Entry, m_isConnected);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Counts the entry as all-day when start and end share hour and minute, ignoring the date:
	 * 00:00 to 00:00 the next day gives true, 09:00 to 17:00 gives false.
	 */
	public boolean isAllDay() {
		Calendar startDate = UTCDateTime.parseToCalendar(m_Entry.startdatetime);
		Calendar endDate = UTCDateTime.parseToCalendar(m_Entry.enddatetime);

		return startDate.get(Calendar.HOUR_OF_DAY) == endDate.get(Calendar.HOUR_OF_DAY) && startDate.get(Calendar.MINUTE) == endDate.get(Calendar.MINUTE);
	}

	/**
	 * Every status other than NotSubmitted counts as submitted.
	 */
	public boolean isQuarterStatusSubmitted() {
		switch (m_Response.getQuarterStatus()) {
		case NotSubmitted:
			return false;
		default:
			return true;
		}
	}

	public boolean isToday() {
		return UTCDateTime.isToDay(m_Entry.startdatetime);
	}
}
