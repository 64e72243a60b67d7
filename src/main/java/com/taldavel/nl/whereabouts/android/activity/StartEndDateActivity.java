/*
 * Lets the user pick the start and end of an entry, either as all-day dates or as date-times, and
 * serves as the view for StartEndDatePresenter. onCreate creates the presenter first, then wires
 * the two date rows, the all-day toggle and the save and cancel buttons to it. Back and resume are
 * also forwarded to the presenter. Tapping a date row opens a DateTimePickerDialog that the
 * presenter seeds and answers. The presenter pushes values back through updateView, which picks
 * date-only or short date-time formatting.
 */
package com.taldavel.nl.whereabouts.android.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.app.DateTimePickerDialog;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.json.entity.Entry;
import com.taldavel.nl.whereabouts.android.presenter.StartEndDatePresenter;
import com.taldavel.nl.whereabouts.android.view.IStartEndDateView;

import java.util.Calendar;

/// <summary>
/// All day event start and end date
/// </summary>
public class StartEndDateActivity extends ActivityBase implements IStartEndDateView {

	/**
	 * Holds the entry state; the handlers here forward to it or read from it instead of keeping
	 * values in the activity.
	 */
	private StartEndDatePresenter m_Presenter;

	// layout
	private RelativeLayout startdatelayout;
	/**
	 * Hidden whenever the all-day toggle is on, so an all-day entry can only open the start-date
	 * dialog.
	 */
	private RelativeLayout enddatelayout;
	private TextView m_startdatetxt;
	private TextView m_enddatetxt;

	// buttons
	private ToggleButton alldayswitch;
	private Button saveButton;
	private Button m_cancelButton;

	@Override
	public void onBackPressed() {
		m_Presenter.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState, Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.startenddate_activity);
		setTitle(R.string.startend_title);
		// The base context becomes the presenter's context, and this activity is passed as its
		// view, which is where updateView calls arrive.
		m_Presenter = new StartEndDatePresenter(getBaseContext(), this);
		m_Presenter.onCreate(savedInstanceState, getIntent());

		// init controls
		m_startdatetxt = (TextView) findViewById(R.id.newentry_textView_startdate);
		m_enddatetxt = (TextView) findViewById(R.id.newentry_textView_enddate);
		startdatelayout = (RelativeLayout) findViewById(R.id.startendate_layout_stardate);
		enddatelayout = (RelativeLayout) findViewById(R.id.startendate_layout_enddate);
		alldayswitch = (ToggleButton) findViewById(R.id.newentry_Alldaybtn);
		saveButton = (Button) findViewById(R.id.startenddate_save);
		m_cancelButton = (Button) findViewById(R.id.startenddate_cancel);

		// add handler
		saveButton.setOnClickListener(m_onClickSaveButton);
		startdatelayout.setOnClickListener(m_onClickStartDate);
		enddatelayout.setOnClickListener(m_onClickEndDate);
		alldayswitch.setOnClickListener(m_onClickAlldayswitch);
		m_cancelButton.setOnClickListener(m_onClickCancelButton);

	}

	private OnClickListener m_onClickStartDate = new OnClickListener() {
		public void onClick(View v) {
			// setDate compares against this exact literal to choose the start-date dialog.
			setDate(v, "startDate");

		}
	};

	private OnClickListener m_onClickEndDate = new OnClickListener() {
		public void onClick(View v) {
			setDate(v, "endDate");

		}
	};

	private boolean isAllday() {
		return alldayswitch.isChecked();
	}

	private OnClickListener m_onClickAlldayswitch = new OnClickListener() {
		public void onClick(View arg0) {

			// The end row is shown or hidden from the toggle's new state before the presenter is
			// told, so it disappears as soon as all-day is switched on.
			if (alldayswitch.isChecked()) {				
				enddatelayout.setVisibility(View.GONE);
			} else {
				enddatelayout.setVisibility(View.VISIBLE);
			}
			m_Presenter.onAllday(isAllday());
		}
	};

	private OnClickListener m_onClickSaveButton = new OnClickListener() {
		public void onClick(View arg0) {
			// Save sends the switch's current state, not the presenter's own all-day flag.
			m_Presenter.onClickSave(isAllday());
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

	public void setDate(View view, String date) {

		// The dialog mode comes from the presenter's flag, not from the switch. The third
		// constructor argument is true only when the event is not all-day.
		boolean isAllDayEvent = m_Presenter.isAllDayEvent();

		DateTimePickerDialog dlg = null;

		// Compares by reference against the two literals passed by the row listeners. Any other
		// value leaves dlg null, and no dialog opens.
		if (date == "startDate") {
			dlg = new DateTimePickerDialog(this, m_Presenter.getStartDatetime(),
					!isAllDayEvent ? true : false);
			dlg.setOnDateTimeClick(m_Presenter.getOnChangeStartDateTimeListener());

			if (isAllDayEvent) {
				// set min date time to tomorrow
				final Calendar cal = UTCDateTime.getUTCCalendarRound();
				cal.add(Calendar.DATE, 1);
				dlg.setMinDateTime(cal.getTimeInMillis());
			}
		} else if (date == "endDate") {
			dlg = new DateTimePickerDialog(this, m_Presenter.getEndDatetime(),
					!isAllDayEvent ? true : false);
			dlg.setOnDateTimeClick(m_Presenter.getOnChangeEndDateTimeListener());
		}

		if (dlg != null) {
			dlg.show();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.taldavel.nl.whereabouts.android.view.IStartEndDateView#updateView()
	 */
	@Override
	public void updateView(Entry entry, boolean isAllDayEvent) {

		// Only the all-day branch forces the switch on and hides the end row. The timed branch
		// leaves both as they are, so switching back to timed relies on the toggle handler.
		if (isAllDayEvent) {
			alldayswitch.setChecked(true);
			enddatelayout.setVisibility(View.GONE);

			m_startdatetxt.setText(WhereAboutsApplication.getCultureInfo()
					.formatDate(entry.startdatetime));
			m_enddatetxt.setText(WhereAboutsApplication.getCultureInfo()
					.formatDate(entry.enddatetime));

		} else {

			// update UI controls
			m_startdatetxt.setText(WhereAboutsApplication.getCultureInfo()
					.formatDateTimeShort(entry.startdatetime));
			m_enddatetxt.setText(WhereAboutsApplication.getCultureInfo()
					.formatDateTimeShort(entry.enddatetime));

		}
	}

}
