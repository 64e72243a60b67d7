/*
 * Edits an optional time slot on an entry and serves as the view for TimeslotPresenter. A toggle
 * shows or hides the start and end rows together with a 24-hour TimePicker; turning it on resets
 * the picker to 06:00 and reports that time. Picker changes are kept within 06:00–22:00 before
 * they reach the presenter. The presenter refreshes the labels, toggle and picker through
 * updateView. Save, cancel, back and resume are forwarded to the presenter.
 */
package com.taldavel.nl.whereabouts.android.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.json.entity.Entry;
import com.taldavel.nl.whereabouts.android.presenter.TimeslotPresenter;
import com.taldavel.nl.whereabouts.android.view.ITimeslotView;

/// <summary>
/// Select timeslot 
/// </summary>
public class TimeslotActivity extends ActivityBase implements ITimeslotView {

	private TimeslotPresenter m_Presenter;

	// layout

	private RelativeLayout startdatelayout;
	private RelativeLayout enddatelayout;

	// time values
	private TextView startdatetxt;
	private TextView enddatetxt;

	// buttons
	private ToggleButton m_timeslotswitch;
	private Button saveButton;
	private Button cancelButton;

	/**
	 * Visible only while the toggle is on; checkTimeslot shows or hides it together with both
	 * rows.
	 */
	private TimePicker m_timePicker;

	@Override
	public void onBackPressed() {
		m_Presenter.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState, Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.timeslot_activity);

		setTitle(findStringById(R.string.timeslot));

		this.m_Presenter = new TimeslotPresenter(getBaseContext(), this);
		this.m_Presenter.onCreate(savedInstanceState, getIntent());

		// init labels and controls
		this.findViewById(R.id.timeslot_textView_starttimelabel,
				R.string.timeslot_starttimelabel, TextView.class);
		this.findViewById(R.id.timeslot_textView_endtimelabel,
				R.string.timeslot_endtimelabel, TextView.class);
		this.findViewById(R.id.timeslot_textView_timeslolabel,
				R.string.timeslot, TextView.class);

		startdatetxt = (TextView) findViewById(R.id.timeslot_textView_starttimevalue);
		enddatetxt = (TextView) findViewById(R.id.timeslot_textView_endtimevalue);
		startdatelayout = (RelativeLayout) findViewById(R.id.timeslot_layout_startime);
		enddatelayout = (RelativeLayout) findViewById(R.id.timeslot_layout_endtime);
		m_timeslotswitch = (ToggleButton) findViewById(R.id.timeslot_timeslotbtn);
		m_timePicker = (TimePicker) findViewById(R.id.timeslot_timePicker);
		// The three-argument findViewById from ActivityBase returns the view typed as the given
		// class, so no cast is needed here.
		saveButton = findViewById(R.id.startenddate_save, R.string.button_save, Button.class);
		cancelButton = findViewById(R.id.startenddate_cancel, R.string.button_cancel, Button.class);

		// add handler
		saveButton.setOnClickListener(m_onClickSaveButton);
		cancelButton.setOnClickListener(m_onClickCancelButton);
		
		startdatelayout.setOnClickListener(m_onClickStartDate);
		// Every time change passes through the range listener below before the presenter sees it.
		m_timePicker.setOnTimeChangedListener(m_OnTimeChangedListener);
		
		m_timeslotswitch.setOnClickListener(m_onClickTimeslotswitch);
		m_timePicker.setIs24HourView(true);

	}

	private OnClickListener m_onClickStartDate = new OnClickListener() {
		public void onClick(View v) {}
	};

	private OnClickListener m_onClickTimeslotswitch = new OnClickListener() {
		public void onClick(View arg0) {

			// The rows and picker are shown or hidden first, then the presenter gets the new
			// toggle state.
			checkTimeslot(m_timeslotswitch.isChecked());			
			m_Presenter.onTimeslotswitch(m_timeslotswitch.isChecked());
			
			if( m_timeslotswitch.isChecked())
			{
				// 06:00 is the lower end of the range the time listener accepts, and the presenter
				// receives (6, 0) directly below.
				final int defauldHour = 6;
				final int defaultMinute = 0;
				m_timePicker.setCurrentHour(defauldHour);
				m_timePicker.setCurrentMinute(defaultMinute);
				m_Presenter.onClickSetTimeSlot(defauldHour, defaultMinute);
			}
		}
	};

	private OnClickListener m_onClickSaveButton = new OnClickListener() {
		public void onClick(View arg0) {
			m_Presenter.onClickSave();
		}
	};
	
	private OnClickListener m_onClickCancelButton = new OnClickListener() {
		public void onClick(View arg0) {
			m_Presenter.onClickCancel();
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		m_Presenter.onResume();
	}

	private TimePicker.OnTimeChangedListener m_OnTimeChangedListener = new TimePicker.OnTimeChangedListener(){

		@Override
		public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
			// Wraps the hour to keep the picker inside 06:00–22:00: an hour below 6 jumps to 22,
			// and an hour above 22 jumps to 6. For example, scrolling from 06:00 back to 05:00
			// shows 22:00. Corrected values are not sent to the presenter in this call.
			if(hourOfDay < 6)
				view.setCurrentHour(22);
			else if(hourOfDay > 22)
				view.setCurrentHour(6);
			else if(hourOfDay == 22 && minute > 0){
				// Any minutes past 22 pull the picker back to 22:00, so 22:15 becomes 22:00 and
				// 22:00 is the latest accepted time.
				view.setCurrentHour(22);
				view.setCurrentMinute(0);
			}else{			
				// Only times inside the range reach the presenter; for example, 14:30 is passed on
				// as (14, 30).
				m_Presenter.onClickSetTimeSlot(hourOfDay,minute);
			}
		}};
		
/**
 * Takes a boxed Boolean, so a null value would fail on unboxing; callers pass the toggle state or
 * entry.timeslot.
 */
private void checkTimeslot(Boolean timslot)
{
	if (timslot) {
		startdatelayout.setVisibility(View.VISIBLE);
		enddatelayout.setVisibility(View.VISIBLE);
m_timePicker.setVisibility(View.VISIBLE);
	}
	else{
		startdatelayout.setVisibility(View.GONE);
		enddatelayout.setVisibility(View.GONE);
m_timePicker.setVisibility(View.GONE);
		}
}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.taldavel.nl.whereabouts.android.view.ITimeslotView#updateView(com.taldavel.
	 * nl.whereabouts.android.json.entity.Entry, int, int)
	 */
	@Override
	public void updateView(Entry entry, int hourOfDay, int minute) {

		// update UI controls
		startdatetxt.setText(entry.slotStartTime);
		// Both labels show the entry's slot strings as stored, with no formatting here.
		enddatetxt.setText(entry.slotEndTime);
		m_timeslotswitch.setChecked(entry.timeslot);
		checkTimeslot(entry.timeslot);
		// The picker is synced only when the entry has a start time, and each field is written
		// only when it differs from what the picker already shows.
		if (entry.slotStartTime != null) {
			if (m_timePicker.getCurrentHour() != hourOfDay)
				m_timePicker.setCurrentHour(hourOfDay);
			if (m_timePicker.getCurrentMinute() != minute)
				m_timePicker.setCurrentMinute(minute);
		}
	}
}
