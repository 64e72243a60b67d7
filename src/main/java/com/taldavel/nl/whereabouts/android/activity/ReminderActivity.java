/*
 * Edits a reminder: an on/off toggle, a mode spinner choosing an exact clock time (position 0) or
 * a lead time before the event (position 1), a 24-hour time picker and a lead-time spinner.
 * ReminderIsOn and ReminderMode decide which of the three layouts are visible. ReminderIsOn hides
 * all of them when the reminder is off and otherwise defers to ReminderMode, which shows exactly
 * one of the time layouts. The presenter fills the screen through updateView, and Save reads the
 * widgets and calls the presenter's onClickSave variant for the chosen mode.
 */
package com.taldavel.nl.whereabouts.android.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.presenter.ReminderPresenter;
import com.taldavel.nl.whereabouts.android.view.IReminderView;

public class ReminderActivity extends ActivityBase implements IReminderView {
	private ReminderPresenter m_Presenter;
	private ToggleButton m_OnOffButton;
	private TimePicker m_timepicker;
	private Button m_cancelButton;
	private Spinner m_alerttimespinner;
	private Spinner m_switchSpinner;
	private RelativeLayout m_spinnerSwithLayout;
	private RelativeLayout m_beforetimeLayout;
	private RelativeLayout m_ontimeLayout;
	/**
	 * Lead time in seconds as last read from the spinner on Save; only sent in mode 1.
	 */
	private int m_beforeTime;
	private Button saveButton;

	@Override
	public void onBackPressed() {
		m_Presenter.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState,
				Window.FEATURE_CUSTOM_TITLE | Window.FEATURE_LEFT_ICON);
		setContentView(R.layout.reminder_activity);
		setTitle(findStringById(R.string.reminder_title));
		m_Presenter = new ReminderPresenter(getBaseContext(), this);
		m_Presenter.onCreate(savedInstanceState, getIntent());
		findViewById(R.id.reminder_textView_reminderlabel,
				R.string.reminder_title, TextView.class);
		m_alerttimespinner = (Spinner) findViewById(R.id.reminder_spinner_time);
		m_switchSpinner = (Spinner) findViewById(R.id.reminder_spinner_swith);
		m_spinnerSwithLayout = (RelativeLayout) findViewById(R.id.reminder_layout_spinner_swith);
		m_beforetimeLayout = (RelativeLayout) findViewById(R.id.reminder_layout_beforetime);
		m_ontimeLayout = (RelativeLayout) findViewById(R.id.reminder_layout_ontime);

		m_timepicker = (TimePicker) findViewById(R.id.reminder_timePicker_ontime);
		m_timepicker.setIs24HourView(true);

		m_OnOffButton = (ToggleButton) findViewById(R.id.reminder_switchbtn);
		saveButton = findViewById(R.id.reminder_save, R.string.button_save,
				Button.class);
		m_cancelButton = findViewById(R.id.reminder_cancel,
				R.string.button_cancel, Button.class);
		saveButton.setOnClickListener(m_onClickSaveButton);
		m_switchSpinner.setOnItemSelectedListener(m_onSelectedReminderMode);
		m_OnOffButton.setOnClickListener(m_onClickSwitchButton);
		m_cancelButton.setOnClickListener(m_onClickCancelButton);
	}

	/**
	 * Layouts change only while the toggle is on, so picking a mode while the reminder is off
	 * keeps everything hidden.
	 */
	private OnItemSelectedListener m_onSelectedReminderMode = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			if (m_OnOffButton.isChecked()) {
				ReminderMode(m_switchSpinner.getSelectedItemPosition());
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		m_Presenter.onResume();
	}

	/**
	 * Visibility is updated from the toggle's new state before the presenter is told about it.
	 */
	private OnClickListener m_onClickSwitchButton = new OnClickListener() {

		@Override
		public void onClick(View view) {
			ReminderIsOn(m_OnOffButton.isChecked());
			m_Presenter.onClickSwitchButton(m_OnOffButton.isChecked());
		}
	};
	/**
	 * The lead time is read in every mode but only used in mode 1. ReminderMode also refreshes
	 * visibility; any other position returns -1, and then neither presenter call runs.
	 */
	private OnClickListener m_onClickSaveButton = new OnClickListener() {
		@Override
		public void onClick(View view) {
			m_beforeTime = getReminderTimeValue(m_alerttimespinner
					.getSelectedItemPosition());
			// 0: remind at an exact time, 1: remind some time before
			if (ReminderMode(m_switchSpinner.getSelectedItemPosition()) == 0) {
				m_Presenter.onClickSave(m_timepicker.getCurrentHour(),
						m_timepicker.getCurrentMinute(),
						m_OnOffButton.isChecked());
			}
			if (ReminderMode(m_switchSpinner.getSelectedItemPosition()) == 1) {
				m_Presenter.onClickSave(m_beforeTime,
						m_OnOffButton.isChecked());
			}

		}
	};

	/**
	 * ReminderIsOn runs before the mode spinner is set, so it lays out for whatever position the
	 * spinner held at that moment.
	 */
	@Override
	public void updateView(boolean onOff, Boolean isReminderDaily,
			int beforeTime, int exactlyTimeHour, int exactlyTimeMinute) {
		m_OnOffButton.setChecked(onOff);
		ReminderIsOn(onOff);
		setSpinnerswitch(isReminderDaily);
		selectReminderTime(beforeTime);
		m_timepicker.setCurrentHour(exactlyTimeHour);
		m_timepicker.setCurrentMinute(exactlyTimeMinute);
	}

	/**
	 * The Boolean is unboxed, so it must not be null. true selects position 0 (exact time), false
	 * selects position 1 (lead time).
	 */
	private void setSpinnerswitch(Boolean isReminderDaily) {
		if (isReminderDaily) {
			m_switchSpinner.setSelection(0);
		} else
			m_switchSpinner.setSelection(1);
	}

	/**
	 * Inverse of getReminderTimeValue: 1800 seconds selects index 2, and getReminderTimeValue(2)
	 * gives back 1800. Any value outside the eight listed leaves the spinner's selection
	 * unchanged.
	 */
	private void selectReminderTime(int beforeTime) {
		switch (beforeTime) {
		case 300:
			m_alerttimespinner.setSelection(0);
			break;
		case 900:
			m_alerttimespinner.setSelection(1);
			break;
		case 1800:
			m_alerttimespinner.setSelection(2);
			break;
		case 2700:
			m_alerttimespinner.setSelection(3);
			break;
		case 3600:
			m_alerttimespinner.setSelection(4);
			break;
		case 7200:
			m_alerttimespinner.setSelection(5);
			break;
		case 10800:
			m_alerttimespinner.setSelection(6);
			break;
		case 14400:
			m_alerttimespinner.setSelection(7);
			break;
		}
	}

	/*
	 * 5min = 300sec 15min = 900 30min = 1,800 45min = 2,700 1hour = 3,600
	 * 2hours= 7,200 3hours= 10,800 4hours= 14,400
	 */
	public int getReminderTimeValue(int indexreminderTime) {
		// An index outside 0 to 7 falls through and returns 0 seconds.
		int beforeTimeValue = 0;
		switch (indexreminderTime) {
		case 0:
			beforeTimeValue = 300;
			break;
		case 1:
			beforeTimeValue = 900;
			break;
		case 2:
			beforeTimeValue = 1800;
			break;
		case 3:
			beforeTimeValue = 2700;
			break;
		case 4:
			beforeTimeValue = 3600;
			break;
		case 5:
			beforeTimeValue = 7200;
			break;
		case 6:
			beforeTimeValue = 10800;
			break;
		case 7:
			beforeTimeValue = 14400;
			break;
		}
		return beforeTimeValue;
	}

	public void ReminderIsOn(boolean isReminderOn) {
		if (isReminderOn == true) {
			m_spinnerSwithLayout.setVisibility(View.VISIBLE);
			ReminderMode(m_switchSpinner.getSelectedItemPosition());
		} else {
			m_spinnerSwithLayout.setVisibility(View.GONE);
			m_beforetimeLayout.setVisibility(View.GONE);
			m_ontimeLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Sets the two time layouts as a side effect and returns the mode it applied, or -1 for an
	 * unknown position, which leaves visibility untouched.
	 */
	public int ReminderMode(int reminderMode) {
		int position = -1;
		switch (reminderMode) {
		case 0:
			m_ontimeLayout.setVisibility(View.VISIBLE);
			m_beforetimeLayout.setVisibility(View.GONE);
			position = 0;
			break;
		case 1:
			m_ontimeLayout.setVisibility(View.GONE);
			m_beforetimeLayout.setVisibility(View.VISIBLE);
			position = 1;
			break;
		}
		return position;

	}

	/**
	 * Cancel goes to the presenter's own onClickCancel rather than the back-press path.
	 */
	private OnClickListener m_onClickCancelButton = new OnClickListener() {
		@Override
		public void onClick(View v) {
			m_Presenter.onClickCancel();
		}
	};

	public enum ReminderMode {
		OFF, ONTIME, BEFORETIME
	}
}
