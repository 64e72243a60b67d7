/*
 * Lets the user pick single dates for an entry's recurrence on a month calendar. onCreate takes
 * the Entry from the intent and loads its existing recurrence dates into a DateList. Each tapped
 * day passes its millis to that list before the view is redrawn from the calculator and the list.
 * Saving copies the list back into the recurrence, derives its start and end dates, and returns
 * the entry as the result.
 */
package com.taldavel.nl.whereabouts.android.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.content.IntentFactory;
import com.taldavel.nl.whereabouts.android.core.CalendarCalculator;
import com.taldavel.nl.whereabouts.android.core.Check;
import com.taldavel.nl.whereabouts.android.core.DateList;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.entity.ILifetime;
import com.taldavel.nl.whereabouts.android.json.entity.Entry;
import com.taldavel.nl.whereabouts.android.json.entity.Recurrence;
import com.taldavel.nl.whereabouts.android.view.ISpecificView;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class SpecificPresenter extends PresenterBase<ISpecificView> implements ILifetime {

	/**
	 * Holds the month being shown; the next and previous handlers move it.
	 */
	private CalendarCalculator m_CalendarCalucator;

	private DateList m_DateList;
	/**
	 * Set by the view. While it is true, moving to the next month is refused.
	 */
	private boolean m_isAftercurrentQuarter;
	private Entry m_EntryEdit;

	public SpecificPresenter(Context context, ISpecificView view) {
		super(context, view);
	}

	@Override
	protected void onHandleMessage(Message message) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState, Intent intent) {
		m_CalendarCalucator = new CalendarCalculator(UTCDateTime.getUTCCalendar());
		m_DateList = new DateList();

		m_EntryEdit = IntentFactory.getData(intent, Entry.class);


		// A missing recurrence is replaced with an empty one, so onClickSave can write dates into
		// it without a null check.
		if (m_EntryEdit.recurrence != null) {
			for (Long item : Check.emptyIfNull(m_EntryEdit.recurrence.dates)) {
				m_DateList.setDate(item);
			}
		} else {
			m_EntryEdit.recurrence = new Recurrence();
		}	
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResume() {
		if (WhereAboutsApplication.isQuit) {
			m_View.finish();
		}
		update();
	}

	@Override
	public void onPause() {
	}

	public void onClickNextMonth() {
		if(m_isAftercurrentQuarter == false) {
			m_CalendarCalucator.nextMonth();
			update();
		}	
	}

	public void setIsAftercurrentQuarter(boolean isAftercurrentQuarter) {
		m_isAftercurrentQuarter = isAftercurrentQuarter;
	}

	public boolean getIsAftercurrentQuarter() {
		return m_isAftercurrentQuarter;
	}

	/**
	 * Going back has no limit, unlike onClickNextMonth.
	 */
	public void onClickPreviousMonth() {
			m_CalendarCalucator.previousMonth();
			update();	
	}

	public void onClickItem(int position) {

	}

	public void onClickDay(Date milliseconds) {

		Calendar cal = UTCDateTime.getUTCCalendar();
		cal.setTime(milliseconds);

		// The tapped Date's epoch millis are what the list receives, and the view is then redrawn.
		m_DateList.setDate(cal.getTimeInMillis());

		update();
	}

	private void update() {

		m_View.updateView(m_CalendarCalucator, m_DateList);

	}

	@Override
	public void onBackPressed() {
		m_View.finish();

	}

	public void onClickSave() {
		// The list replaces the recurrence dates as a whole, so days removed from the list
		// disappear from the entry.
		m_EntryEdit.recurrence.dates = m_DateList.getDateList();
		
		// Dates are sorted so the first is the start and the last is the end: [300, 100, 200]
		// becomes [100, 200, 300], which gives start 100 and end 300. With no dates chosen, no
		// result is set and the screen just closes.
		if(m_EntryEdit.recurrence.dates.size() >0){
			Collections.sort(m_EntryEdit.recurrence.dates);
			m_EntryEdit.recurrence.startDate = m_EntryEdit.recurrence.dates.get(0);
			m_EntryEdit.recurrence.endDate = m_EntryEdit.recurrence.dates.get(m_EntryEdit.recurrence.dates.size() - 1);
			
			Intent intent = IntentFactory.createInstance(getContext(),
					Entry.class, m_EntryEdit);			
			m_View.setResult(Activity.RESULT_OK, intent);
		}

		m_View.finish();

	}

	@Override
	public void onChangeNetworkConnection(boolean isConnected) {
		m_isConnected = isConnected;
	}
}
