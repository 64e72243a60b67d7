/*
 * Edits the start and end of an Entry passed in by intent. Changes go to a clone, so the received
 * entry stays as getEntry returns it, while saving sends the clone back with RESULT_OK. Date
 * pickers reach the private start and end setters through the two OnChangeDateTime listeners.
 * Saving applies the all-day choice, then checks that the end is not before the start and that the
 * start lies in the future; on failure a message is shown and the screen stays open.
 */
package com.taldavel.nl.whereabouts.android.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.content.IntentFactory;
import com.taldavel.nl.whereabouts.android.core.NotTime;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.entity.ILifetime;
import com.taldavel.nl.whereabouts.android.json.entity.Entry;
import com.taldavel.nl.whereabouts.android.view.IStartEndDateView;

import java.util.Calendar;

public class StartEndDatePresenter extends PresenterBase<IStartEndDateView> implements ILifetime {

	public final String ACTION_EDIT = "EDIT";

	private Entry m_Entry;
	private Entry m_EntryEdit;
	private boolean m_isAllDayEvent;

	/**
	 * Handed out through the getters below; each forwards a picked time to its matching private
	 * setter.
	 */
	private OnChangeDateTime m_OnChangeStartDateTime;
	private OnChangeDateTime m_OnChangeEndDateTime;

	public OnChangeDateTime getOnChangeStartDateTimeListener() {
		return m_OnChangeStartDateTime;
	}

	public OnChangeDateTime getOnChangeEndDateTimeListener() {
		return m_OnChangeEndDateTime;
	}

	public StartEndDatePresenter(Context context, IStartEndDateView view) {
		super(context, view);
		m_isAllDayEvent = false;
		m_OnChangeStartDateTime = new OnChangeDateTime() {
			@Override
			public void onClickSetDateTime(long datetime) {
				onClickStartDateTime(datetime);
			}
		};
		m_OnChangeEndDateTime = new OnChangeDateTime() {
			@Override
			public void onClickSetDateTime(long datetime) {
				onClickEndDateTime(datetime);
			}
		};
		m_View = view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState, Intent intent) {

		m_Entry = IntentFactory.getData(intent, Entry.class);
		// Every edit goes to this clone; m_Entry is what getEntry returns.
		m_EntryEdit = (Entry) m_Entry.clone();
	}

	@Override
	protected void onHandleMessage(Message message) {
	}

	@Override
	public void onBackPressed() {
		// RESULT_CANCELED with an empty intent tells the caller nothing was saved.
		m_View.setResult(Activity.RESULT_CANCELED, new Intent());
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

		// The entry counts as all-day only when the edited start and end both equal the edited
		// start with its time removed.
		long time = NotTime.setNoTime(m_EntryEdit.startdatetime);

		if ((m_EntryEdit.startdatetime == time) && (m_EntryEdit.enddatetime == time)) {
			m_isAllDayEvent = true;
		} else {
			m_isAllDayEvent = false;
		}

		// The all-day flag is worked out again on each resume, from the edited times.
		m_View.updateView(m_EntryEdit, m_isAllDayEvent);
	}

	@Override
	public void onPause() {
	}

	public long getStartDatetime() {
		return m_EntryEdit.startdatetime;

	}

	public long getEndDatetime() {
		return m_EntryEdit.enddatetime;

	}

	private void onClickStartDateTime(long datetime) {
		// In all-day mode the end follows the start, so the two stay equal at the start's day with
		// no time.
		if (m_isAllDayEvent) {
			// Start date time
			m_EntryEdit.startdatetime = NotTime.setNoTime(datetime);

			// End date time
			m_EntryEdit.enddatetime = m_EntryEdit.startdatetime;

		} else {
			// Start date time
			m_EntryEdit.startdatetime = datetime;
		}

		m_View.updateView(m_EntryEdit, m_isAllDayEvent);

	}

	private void onClickEndDateTime(long datetime) {
		// End date time
		m_EntryEdit.enddatetime = datetime;

		m_View.updateView(m_EntryEdit, m_isAllDayEvent);
	}

	public void onClickSave(boolean isAllDay) {
		// Applying the flag first normalises the times before they are validated.
		onAllday(isAllDay);

		if (isValid(m_EntryEdit.startdatetime, m_EntryEdit.enddatetime)) {
			Intent intent = IntentFactory.createInstance(getContext(), Entry.class, m_EntryEdit);
			m_View.setResult(Activity.RESULT_OK, intent);
			m_View.finish();
		}
	}

	public void onAllday(boolean checked) {
		m_isAllDayEvent = checked;
		// Unchecking only clears the flag; the times stay as they are.
		if (checked) {

			// An all-day entry starting today moves to the next day at time zero, since today's
			// time-zero start is already past and would fail isValid.
			if (UTCDateTime.isToDay(m_EntryEdit.startdatetime)) {
				Calendar cal = UTCDateTime.getUTCCalendar();
				cal.add(Calendar.DATE, 1);
				m_EntryEdit.startdatetime = NotTime.setNoTime(cal).getTimeInMillis();
				m_EntryEdit.enddatetime = m_EntryEdit.startdatetime;
			} else {
				// Any other day keeps its date and loses its time, and the end is set equal to it.
				m_EntryEdit.startdatetime = NotTime.setNoTime(m_EntryEdit.startdatetime);
				m_EntryEdit.enddatetime = m_EntryEdit.startdatetime;
			}

		}
		m_View.updateView(m_EntryEdit, m_isAllDayEvent);
	}

	public boolean isAllDayEvent() {
		return m_isAllDayEvent;
	}

	public Entry getEntry() {
		return m_Entry;
	}

	public void onClickCancel() {
		m_View.finish();
	}

	protected boolean isValid(final Long start, final Long end) {
		// The checks run in order, so an end before the start is reported even when the start is
		// also past. For example, start 1000 and end 500 gives only the first message.
		boolean result = true;
		if (end < start) {
			m_View.showMessageBox("", "Starttime must be before endtime");
			result = false;
		} else if (start < Calendar.getInstance().getTimeInMillis()) {
			m_View.showMessageBox("", "Starttime must be in the future");
			result = false;
		}
		return result;
	}

	@Override
	public void onChangeNetworkConnection(boolean isConnected) {
		m_isConnected = isConnected;
	}
}
