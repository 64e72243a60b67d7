/*
 * Lets the user pick a UTC date and, optionally, a time, and returns it as epoch milliseconds
 * through OnChangeDateTime. m_calendar holds the value pushed into the pickers by setCalendar.
 * Date changes are clamped between a minimum day and the end of the current quarter. Set rebuilds
 * the moment from the pickers and either resets them or reports and dismisses.
 */
package com.taldavel.nl.whereabouts.android.app;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.LinearLayout;
import android.widget.TimePicker;
import android.widget.TimePicker.OnTimeChangedListener;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.core.NotTime;
import com.taldavel.nl.whereabouts.android.core.QuarterCalculator;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.presenter.OnChangeDateTime;

import java.util.Calendar;

public class DateTimePickerDialog extends Dialog {
	private TimePicker m_tp;
	private DatePicker m_dp;
	private LinearLayout m_dateTimeDialogView;
	private Button m_btnSet;
	private Button m_btnCancel;
	private OnChangeDateTime m_onChangeDateTime;
	private Calendar m_calendar;
	private Calendar m_MinDateTime;
	private QuarterCalculator quarterCal;

	// eventhandler for TimePicker
	private OnTimeChangedListener m_onTimeChangerListener = new OnTimeChangedListener() {
		@Override
		public void onTimeChanged(final TimePicker picker, final int currentHour, final int currentMinute) {
			m_calendar.set(Calendar.HOUR_OF_DAY, currentHour);
			m_calendar.set(Calendar.MINUTE, currentMinute);

		}
	};
	private OnDateChangedListener m_onDateChangeListner = new OnDateChangedListener() {

		@Override
		public void onDateChanged(final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
			// calSp is the chosen day at 00:00 UTC; the quarter bound is recomputed from today's
			// UTC date on every change.
			Calendar calSp =UTCDateTime.getInstance(year, monthOfYear, dayOfMonth, 0, 0);
			quarterCal  = new QuarterCalculator(UTCDateTime.getUTCDate());
			if (calSp.before(m_MinDateTime)) {
				// Clamping copies the bound, time of day included, and re-inits the date picker
				// with this same listener so later changes are still seen.
				m_calendar = (Calendar) m_MinDateTime.clone();
				m_dp.init(m_MinDateTime.get(Calendar.YEAR), m_MinDateTime.get(Calendar.MONTH), m_MinDateTime
					.get(Calendar.DATE), m_onDateChangeListner);
				m_tp.setCurrentHour(m_calendar.get(Calendar.HOUR_OF_DAY));
				m_tp.setCurrentMinute(m_calendar.get(Calendar.MINUTE));
			} else if(calSp.after(quarterCal.getTo())) {
				m_calendar = (Calendar) quarterCal.getTo().clone();
				m_dp.init(quarterCal.getTo().get(Calendar.YEAR), quarterCal.getTo().get(Calendar.MONTH), quarterCal.getTo()
					.get(Calendar.DATE), m_onDateChangeListner);
				m_tp.setCurrentHour(m_calendar.get(Calendar.HOUR_OF_DAY));
				m_tp.setCurrentMinute(m_calendar.get(Calendar.MINUTE));
			} else {
				// m_calendar now holds 00:00 of the chosen day while the time picker keeps its own
				// values; Set reads the pickers, not m_calendar, so the shown time is what gets
				// reported.
				m_calendar = calSp;
			}
		}
	};

	// eventhandler for set button click
	private View.OnClickListener m_setOnClickListener = new View.OnClickListener() {
		public void onClick(final View v) {
			// With no OnChangeDateTime set, Set does nothing and the dialog stays open.
			if (m_onChangeDateTime != null) {
				long nmillis;
				Calendar cal = UTCDateTime.getUTCCalendar();
				cal.set(Calendar.HOUR_OF_DAY, m_tp.getCurrentHour());
				cal.set(Calendar.MINUTE, m_tp.getCurrentMinute());
				// DatePicker months are zero-based like Calendar.MONTH, so the picker values go in
				// unchanged.
				cal.set(Calendar.DATE, m_dp.getDayOfMonth());
				cal.set(Calendar.MONTH, m_dp.getMonth());
				cal.set(Calendar.YEAR, m_dp.getYear());
				// cal2 is midnight of the minimum day, so any time on that day is accepted. Its
				// seconds and milliseconds are cleared too: kept from a later moment than cal's, they
				// put 00:00 of the minimum day after cal now and then.
				Calendar cal2 = UTCDateTime.getUTCCalendar();
				cal2.set(Calendar.YEAR, m_MinDateTime.get(Calendar.YEAR));
				cal2.set(Calendar.MONTH, m_MinDateTime.get(Calendar.MONTH));
				cal2.set(Calendar.DATE, m_MinDateTime.get(Calendar.DATE));
				cal2.set(Calendar.HOUR_OF_DAY, 0);
				cal2.set(Calendar.MINUTE, 0);
				cal2.set(Calendar.SECOND, 0);
				cal2.set(Calendar.MILLISECOND, 0);
				// Example: minimum day 10 March and a pick of 9 March 23:59 make cal2 (10 March
				// 00:00) later than cal, so the pickers jump to 10 March 00:00 and the dialog
				// stays open.
				if(cal2.after(cal)){
					m_calendar = cal2;
					setCalendar();
				}  else{
					nmillis = cal.getTimeInMillis();
					m_onChangeDateTime.onClickSetDateTime(nmillis);
					dismiss();
				}
			}
		}
	};

	// eventhandler for cancel button click
	private View.OnClickListener m_cancelOnClickListener = new View.OnClickListener() {
		public void onClick(final View v) {
			dismiss();
		}
	};

	public DateTimePickerDialog(final Context context, final long datetime, final boolean showTime) {
		super(context);

		// set date time
		
		if(datetime == 0){
			m_calendar = UTCDateTime.getUTCCalendarRound();
		} else {
			m_calendar = UTCDateTime.getUTCCalendar(datetime);
		}
		
		// The default minimum is today in the device's local zone with its time cleared;
		// setMinDateTime can replace it.
		m_MinDateTime = NotTime.setNoTime(Calendar.getInstance());
		m_MinDateTime.getTimeInMillis();
		// remove dialog title
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = this.getLayoutInflater();
		m_dateTimeDialogView = (LinearLayout) inflater.inflate(R.layout.datetimepicker, null);
		setContentView(m_dateTimeDialogView);

		// initialize set button and handle event
		m_btnSet = (Button) m_dateTimeDialogView.findViewById(R.id.datetimepicker_Setbtn);
		m_btnSet.setOnClickListener(m_setOnClickListener);

		// initialize cancel button and add handle event
		m_btnCancel = (Button) m_dateTimeDialogView.findViewById(R.id.datetimepicker_Cancelbtn);
		m_btnCancel.setOnClickListener(m_cancelOnClickListener);

		m_tp = (TimePicker) m_dateTimeDialogView.findViewById(R.id.timePicker1);
		m_tp.setIs24HourView(true);
		if (!showTime) {
			m_tp.setVisibility(View.GONE);
		}
		m_dp = (DatePicker) m_dateTimeDialogView.findViewById(R.id.datePicker1);

		setCalendar();

		// The time listener is attached only after setCalendar has filled the pickers, so that
		// initial fill does not pass through it.
		m_tp.setOnTimeChangedListener(m_onTimeChangerListener);
	}

	private void setCalendar() {
		m_tp.setCurrentHour(m_calendar.get(Calendar.HOUR_OF_DAY));
		m_tp.setCurrentMinute(m_calendar.get(Calendar.MINUTE));
		m_dp.init(m_calendar.get(Calendar.YEAR), m_calendar.get(Calendar.MONTH), m_calendar.get(Calendar.DATE), m_onDateChangeListner);
	}

	public void setOnDateTimeClick(final OnChangeDateTime onchange) {
		this.m_onChangeDateTime = onchange;
	}
	
	/**
	 * Replaces the lower bound, keeping the given time of day; the pickers are not re-initialised,
	 * so it applies only to later date changes and Set clicks.
	 */
	public void setMinDateTime(long milliseconds) {
		this.m_MinDateTime = UTCDateTime.parseToCalendar(milliseconds);
	}
}
