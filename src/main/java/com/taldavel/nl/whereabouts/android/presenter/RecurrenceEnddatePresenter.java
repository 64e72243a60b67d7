/*
 * Edits the recurrence of a calendar entry received through the intent: its selected days and its
 * end date. Changes go to a clone, m_EntryEdit, so the original m_Entry is left as it was. Back
 * press returns RESULT_CANCELED with an empty intent, while onClickSave returns the edited clone
 * with RESULT_OK. Days are stored in recurrence.dates as the position numbers of the checked
 * boxes.
 */
package com.taldavel.nl.whereabouts.android.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.CheckBox;

import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.content.IntentFactory;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.entity.ILifetime;
import com.taldavel.nl.whereabouts.android.json.entity.Entry;
import com.taldavel.nl.whereabouts.android.view.IRecurrenceEnddateView;

import java.util.ArrayList;
import java.util.Calendar;

public class RecurrenceEnddatePresenter extends PresenterBase<IRecurrenceEnddateView> implements ILifetime {

	private Entry m_Entry;
	private Entry m_EntryEdit;
	public final String ACTION_EDIT = "EDIT";

	public RecurrenceEnddatePresenter(Context context,IRecurrenceEnddateView view) {
		super(context, view);
	}
	@Override
	public void onCreate(Bundle savedInstanceState, Intent intent) {
		m_Entry = IntentFactory.getData(intent, Entry.class);
		// Cloning here keeps later edits off m_Entry; onCreate must run before any handler that
		// reads m_EntryEdit.
		m_EntryEdit=(Entry) m_Entry.clone();
    
	}
	
	@Override
	protected void onHandleMessage(Message message) {
	}

	@Override
	public void onBackPressed() {
		m_View.setResult(Activity.RESULT_CANCELED,new Intent());
		m_View.finish();
		
	}
	@Override
	public void onStart() {
		
		
	}

	@Override
	public void onResume() {
		if(WhereAboutsApplication.isQuit)m_View.finish();
		m_View.updateView(m_EntryEdit);
	}

	@Override
	public void onPause() {
		
	}

	public void onClickSave(ArrayList<CheckBox> dayslist) {
		ArrayList<Long> dates=new ArrayList<Long>();
		for (CheckBox item : dayslist) {
			if(item.isChecked()){
				// The value stored is the checkbox's position in dayslist, so with boxes 0 to 6
				// and boxes 1 and 3 checked, dates becomes [1, 3]; this replaces whatever onDay
				// collected.
				dates.add((long)dayslist.indexOf(item));
			}
		}
		m_EntryEdit.recurrence.dates=dates;
		Intent intent = IntentFactory.createInstance(getContext(), Entry.class, m_EntryEdit);
		m_View.setResult(Activity.RESULT_OK, intent);
		m_View.finish();
	}
	  
	     
		public void setRecurrenceEndate(long m_time) {
			
			Calendar dt =  UTCDateTime.parseToCalendar(m_time);
			
		 // Only the calendar date comes from the chosen time, while the hour and minute of the
		 // existing end are kept. For example, an end at 17:30 moved to the 20th stays at 17:30 on
		 // the 20th.
		 Calendar entryenddate = UTCDateTime.parseToCalendar(m_EntryEdit.enddatetime);
		 
				 
		 entryenddate.set(Calendar.DAY_OF_MONTH, dt.get(Calendar.DAY_OF_MONTH));
		 entryenddate.set(Calendar.MONTH, dt.get(Calendar.MONTH));
		 entryenddate.set(Calendar.YEAR, dt.get(Calendar.YEAR));
		 // The same instant is written as both the recurrence end and the entry end.
		 m_EntryEdit.recurrence.endDate = entryenddate.getTimeInMillis();
		 m_EntryEdit.enddatetime = entryenddate.getTimeInMillis();
		}
		
		
	public Entry getEntry()
	{
		return m_EntryEdit;
	}

	public void onDay(int i, boolean checked) {
		
		// The list is created on first use, so toggling works on an entry that had no days yet.
		if(m_EntryEdit.recurrence.dates==null)m_EntryEdit.recurrence.dates=new ArrayList<Long>();
		
		if(checked==true)
		{
			m_EntryEdit.recurrence.dates.add((long) i);
		}								
		else
		{
			if(m_EntryEdit.recurrence.dates.contains((long)i))
			{
				// indexOf finds the position, and remove with an int argument deletes by that
				// position rather than by value.
				int keyLocation=m_EntryEdit.recurrence.dates.indexOf((long)i);
				m_EntryEdit.recurrence.dates.remove(keyLocation);				
			}
		}
		
	}

	@Override
	public void onChangeNetworkConnection(boolean isConnected) {
		this.m_isConnected=isConnected;
		
	}
}
