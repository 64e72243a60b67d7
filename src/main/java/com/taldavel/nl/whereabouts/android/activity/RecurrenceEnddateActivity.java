/*
 * Lets the user set when a recurring entry stops and, for weekly recurrence, on which weekdays it
 * repeats; a RecurrenceEnddatePresenter owns the entry and the view only forwards input to it.
 * Every input is forwarded as soon as it happens: a date picked in the dialog goes to
 * setRecurrenceEndate, each weekday checkbox click goes to onDay with its index, and Save hands
 * the checkbox list to onClickSave through a validator. The presenter pushes the entry back
 * through updateView, which fills the labels, restores the picker's start date and shows or hides
 * the weekday row by recurrence type.
 */
package com.taldavel.nl.whereabouts.android.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.app.LimitedRangeDatePickerDialog;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.core.Check;
import com.taldavel.nl.whereabouts.android.core.QuarterCalculator;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.json.entity.Entry;
import com.taldavel.nl.whereabouts.android.json.entity.Recurrence;
import com.taldavel.nl.whereabouts.android.json.entity.RecurrenceType;
import com.taldavel.nl.whereabouts.android.presenter.RecurrenceEnddatePresenter;
import com.taldavel.nl.whereabouts.android.validator.ValidatorOnClickReccurenceEndDate;
import com.taldavel.nl.whereabouts.android.view.IRecurrenceEnddateView;

import java.util.ArrayList;
import java.util.Calendar;

public class RecurrenceEnddateActivity extends ActivityBase implements
		IRecurrenceEnddateView {
	private RecurrenceEnddatePresenter m_Presenter;
	private TextView m_enddatetxt;
	private TextView m_reccurencetype;
	private RelativeLayout enddatelayout;
	private RelativeLayout reccurencetypelayout;
	static final int DATE_DIALOG_ID = 0;
	/**
	 * The date is built in the same UTC calendar that updateView reads back, so the displayed text
	 * and the stored millis come from one instant. DatePicker months are zero-based like
	 * Calendar's, so monthOfYear passes through unchanged (0 is January).
	 */
	private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			Calendar cal = UTCDateTime.getUTCCalendar();
			cal.set(year, monthOfYear, dayOfMonth);
			m_enddatetxt.setText(WhereAboutsApplication.getCultureInfo()
					.formatDateWada(cal.getTimeInMillis()));
			m_Presenter.setRecurrenceEndate(cal.getTimeInMillis());
		}
	};

	/**
	 * Back does not call super, so the activity only closes if the presenter decides so; the
	 * Cancel button takes the same path.
	 */
	@Override
	public void onBackPressed() {
		m_Presenter.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState,
				Window.FEATURE_CUSTOM_TITLE | Window.FEATURE_LEFT_ICON);
		setContentView(R.layout.recurrenceendate_activity);
		setTitle(findStringById(R.string.repeat_title));
		m_Presenter = new RecurrenceEnddatePresenter(getBaseContext(), this);
		// The presenter is created and given the intent before any view is looked up, so it holds
		// the entry that the validator below asks for with getEntry.
		m_Presenter.onCreate(savedInstanceState, getIntent());

		findViewById(R.id.recurrenceenddate_textView_enddatelabel,
				R.string.recurrenceenddate_enddatelabel, TextView.class);
		findViewById(R.id.recurrenceenddate_textView_recurrencelabel,
				R.string.newentry_repeat, TextView.class);
		m_reccurencetype = (TextView) findViewById(R.id.recurrenceenddate_textView_recurrencetype);
		m_enddatetxt = (TextView) findViewById(R.id.recurrenceenddate_textView_enddatevalue);
		enddatelayout = (RelativeLayout) findViewById(R.id.recurrenceenddate_layout_enddate);
		reccurencetypelayout = (RelativeLayout) findViewById(R.id.recurrenceenddate_layout_recurrencetype);

		m_daysofweeklayout = (LinearLayout) findViewById(R.id.recurrenceenddate_daysofweek);
		m_sunday = (CheckBox) findViewById(R.id.recurrenceenddate_checkBox1);
		m_monday = (CheckBox) findViewById(R.id.recurrenceenddate_checkBox2);
		m_tuesday = (CheckBox) findViewById(R.id.recurrenceenddate_checkBox3);
		m_wednesday = (CheckBox) findViewById(R.id.recurrenceenddate_checkBox4);
		m_thursday = (CheckBox) findViewById(R.id.recurrenceenddate_checkBox5);
		m_friday = (CheckBox) findViewById(R.id.recurrenceenddate_checkBox6);
		m_saturday = (CheckBox) findViewById(R.id.recurrenceenddate_checkBox7);

		m_sunday.setOnClickListener(m_onClickSunday);
		m_monday.setOnClickListener(m_onClickMonday);
		m_tuesday.setOnClickListener(m_onClickTuesday);
		m_wednesday.setOnClickListener(m_onClickWednesday);
		m_thursday.setOnClickListener(m_onClickThursday);
		m_friday.setOnClickListener(m_onClickFriday);
		m_saturday.setOnClickListener(m_onClickSaturday);

		saveButton = findViewById(R.id.startenddate_save,
				R.string.button_save, Button.class);
		cancelButton = findViewById(R.id.startenddate_cancel,
				R.string.button_cancel, Button.class);

		// Save clicks go to the validator, which receives the presenter's entry and
		// m_onClickSaveButton. The listener fields are initialised when the object is built,
		// before onCreate runs, so they are not null here.
		ValidatorOnClickReccurenceEndDate validator = new ValidatorOnClickReccurenceEndDate(
				this, m_Presenter.getEntry(), m_onClickSaveButton);

		saveButton.setOnClickListener(validator);
		cancelButton.setOnClickListener(m_onClickCancel);

		// Order matters: position in dayslist is the weekday index used by onDay (0 Sunday to 6
		// Saturday) and by the numbers stored in recurrence.dates.
		dayslist = new ArrayList<CheckBox>();
		dayslist.add(m_sunday);
		dayslist.add(m_monday);
		dayslist.add(m_tuesday);
		dayslist.add(m_wednesday);
		dayslist.add(m_thursday);
		dayslist.add(m_friday);
		dayslist.add(m_saturday);

		m_reccurencetype.setOnClickListener(m_onClickReccurencetype);
		enddatelayout.setOnClickListener(m_onClickEnddatelayout);

		// The picker's initial date defaults to today in the device's zone; updateView replaces it
		// with the stored end date when one exists.
		final Calendar cal = Calendar.getInstance();
		pYear = cal.get(Calendar.YEAR);
		pMonth = cal.get(Calendar.MONTH);
		pDay = cal.get(Calendar.DAY_OF_MONTH);
	}

	private OnClickListener m_onClickEnddatelayout = new OnClickListener() {
		@Override
		public void onClick(View v) {
			showDialog(DATE_DIALOG_ID);

		}
	};

	/**
	 * Android builds a managed dialog once per id and reuses it on later showDialog calls, so
	 * pYear, pMonth and pDay are read only when the picker is first created.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID:
			// selectable range runs from today up to the end of the current quarter
			QuarterCalculator quarterCal = new QuarterCalculator(
					UTCDateTime.getUTCDateTime());
			dialog = new LimitedRangeDatePickerDialog(this, pDateSetListener,
					pYear, pMonth, pDay, UTCDateTime.getUTCCalendar(),
					quarterCal.getTo());
			break;
		}
		return dialog;
	}

	@Override
	protected void onResume() {
		super.onResume();
		m_Presenter.onResume();
	}

	private OnClickListener m_onClickReccurencetype = new OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};
	private OnClickListener m_onClickCancel = new OnClickListener() {

		@Override
		public void onClick(View v) {
			m_Presenter.onBackPressed();
		}
	};

	private Button cancelButton;
	private Button saveButton;
	private OnClickListener m_onClickSaveButton = new OnClickListener() {
		@Override
		public void onClick(View view) {
			m_Presenter.onClickSave(dayslist);
		}
	};
	private CheckBox m_sunday;
	private CheckBox m_monday;
	private CheckBox m_tuesday;
	private CheckBox m_wednesday;
	private CheckBox m_thursday;
	private CheckBox m_friday;
	private CheckBox m_saturday;
	private LinearLayout m_daysofweeklayout;
	private ArrayList<CheckBox> dayslist;
	private OnClickListener m_onClickSunday = new OnClickListener() {

		@Override
		public void onClick(View view) {
			m_Presenter.onDay(0, m_sunday.isChecked());
		}
	};

	private OnClickListener m_onClickMonday = new OnClickListener() {

		@Override
		public void onClick(View view) {
			m_Presenter.onDay(1, m_monday.isChecked());
		}
	};
	private OnClickListener m_onClickTuesday = new OnClickListener() {
		@Override
		public void onClick(View view) {
			m_Presenter.onDay(2, m_tuesday.isChecked());
		}
	};
	private OnClickListener m_onClickWednesday = new OnClickListener() {
		@Override
		public void onClick(View view) {
			m_Presenter.onDay(3, m_wednesday.isChecked());
		}
	};
	private OnClickListener m_onClickThursday = new OnClickListener() {
		@Override
		public void onClick(View view) {
			m_Presenter.onDay(4, m_thursday.isChecked());
		}
	};
	private OnClickListener m_onClickFriday = new OnClickListener() {
		@Override
		public void onClick(View view) {
			m_Presenter.onDay(5, m_friday.isChecked());
		}
	};

	private int pYear;
	private int pMonth;
	private int pDay;
	private OnClickListener m_onClickSaturday = new OnClickListener() {

		@Override
		public void onClick(View view) {
			m_Presenter.onDay(6, m_saturday.isChecked());
		}
	};

	/**
	 * Called by the presenter whenever the entry changes, and it uses dayslist, so it relies on
	 * onCreate having filled that list.
	 */
	@Override
	public void updateView(Entry entry) {
		m_reccurencetype.setText(Recurrence.findRecurrenceText(entry.recurrence));
		setTitle(Recurrence.findRecurrenceText(entry.recurrence));
		// An endDate of 0 means no end date is set; the label then keeps its layout text and the
		// picker keeps today.
		if (entry.recurrence.endDate != 0) {
			m_enddatetxt.setText(WhereAboutsApplication.getCultureInfo()
					.formatDateWada(entry.recurrence.endDate));
			Calendar cal = UTCDateTime.getUTCCalendar(entry.recurrence.endDate);
			pYear = cal.get(Calendar.YEAR);
			pMonth = cal.get(Calendar.MONTH);
			pDay = cal.get(Calendar.DAY_OF_MONTH);
		}

		// The weekday row is only hidden for DAILY and shown for WEEKLY; for any other type its
		// visibility is left as it was.
		if (entry.recurrence.type == RecurrenceType.DAILY) {
			m_daysofweeklayout.setVisibility(View.GONE);
		}
		if (entry.recurrence.type == RecurrenceType.WEEKLY) {
			m_daysofweeklayout.setVisibility(View.VISIBLE);
			dayslist.get(0).setText(
					findStringById(R.string.recurrencepicker_sunday));
			dayslist.get(1).setText(
					findStringById(R.string.recurrencepicker_monday));
			dayslist.get(2).setText(
					findStringById(R.string.recurrencepicker_tuesday));
			dayslist.get(3).setText(
					findStringById(R.string.recurrencepicker_wednesday));
			dayslist.get(4).setText(
					findStringById(R.string.recurrencepicker_thursday));
			dayslist.get(5).setText(
					findStringById(R.string.recurrencepicker_friday));
			dayslist.get(6).setText(
					findStringById(R.string.recurrencepicker_saturday));
			// Each stored value is a weekday index into dayslist, so a list holding 1 and 3 checks
			// Monday and Wednesday. Boxes are only ever checked here, never cleared, and a list
			// longer than seven items is skipped entirely.
			if (entry.recurrence.dates != null) {
				if (entry.recurrence.dates.size() <= dayslist.size()) {
					for (Long item : Check.emptyIfNull(entry.recurrence.dates)) {
						dayslist.get(item.intValue()).setChecked(true);
					}
				}
			}
		}
	}

}
