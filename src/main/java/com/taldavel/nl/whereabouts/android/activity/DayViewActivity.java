/*
 * Shows the entries for one day in a list and lets the user move to other days, refresh, add an
 * entry or open other screens. A DisplayFactory picks a display per entry class (entry, travel
 * entry, attachment, missing), and the list adapter uses it. Buttons, menu items and horizontal
 * swipes are forwarded to DayViewPresenter, which sends data back through updateView. Touches
 * reach a GestureDetector both through dispatchTouchEvent and through a touch listener on the
 * layout, so a swipe can be caught over the list as well.
 */
package com.taldavel.nl.whereabouts.android.activity;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.app.AddDialog;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.core.NotTime;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.json.entity.Attachment;
import com.taldavel.nl.whereabouts.android.json.entity.Entry;
import com.taldavel.nl.whereabouts.android.json.entity.EntryBase;
import com.taldavel.nl.whereabouts.android.json.entity.Missing;
import com.taldavel.nl.whereabouts.android.json.entity.TravelEntry;
import com.taldavel.nl.whereabouts.android.log.Logger;
import com.taldavel.nl.whereabouts.android.presenter.DayViewPresenter;
import com.taldavel.nl.whereabouts.android.view.IDayViewView;
import com.taldavel.nl.whereabouts.android.widget.AttachmentDisplay;
import com.taldavel.nl.whereabouts.android.widget.DayViewDisplay;
import com.taldavel.nl.whereabouts.android.widget.DisplayFactory;
import com.taldavel.nl.whereabouts.android.widget.EntryViewArrayAdapter;
import com.taldavel.nl.whereabouts.android.widget.MissingDisplay;
import com.taldavel.nl.whereabouts.android.widget.TravelEntryDisplay;

import java.util.Calendar;
import java.util.List;

public class DayViewActivity extends ActivityBase implements IDayViewView {
	public static final String INTENT_DATA = DayViewActivity.class.getSimpleName();

	private DayViewPresenter m_Presenter;

	private GestureDetector m_gestureDetector;

	private EntryViewArrayAdapter m_EntryArrayAdaptor;
	private ImageView m_calendarViewButton;
	private ImageView m_refreshButton;
	private ImageView m_addEntryButton;
	private ListView m_ListView;
	private TextView m_dayview_lastupdate;

	/**
	 * Feeds every touch on the layout into the gesture detector and returns true, so the layout
	 * consumes all its touches.
	 */
	private View.OnTouchListener m_SwipListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			m_gestureDetector.onTouchEvent(event);
			return true;
		}

	};

	private View.OnClickListener m_onClickCalendarView = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			m_Presenter.onClickCalendarView();
		}
	};

	private View.OnClickListener m_onClickRefresh = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			m_Presenter.onClickRefresh();
		}
	};

	private View.OnClickListener m_onClickAddEntry = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Goes through showDialogNewEntry, which checks the quarter status before opening the
			// dialog.
			showDialogNewEntry();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState, Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.dayview_activity);
		setTitle(R.string.tabbar_calendartitle);
		setProgressDialog(R.string.newentry_wait, this);

		// RegisterDisplay class
		final DisplayFactory displayFactory = new DisplayFactory();
		// Each entry class maps to its own display, so the one adapter can draw mixed entry types
		// in a single list.
		displayFactory.registerTypeFormater(Entry.class, new DayViewDisplay());
		displayFactory.registerTypeFormater(TravelEntry.class, new TravelEntryDisplay());
		displayFactory.registerTypeFormater(Attachment.class, new AttachmentDisplay());
		displayFactory.registerTypeFormater(Missing.class, new MissingDisplay());
		// The adapter gets the factory here and uses it when it builds each row.
		m_EntryArrayAdaptor = new EntryViewArrayAdapter(this, R.layout.list_image_lines_image, displayFactory);

		// The presenter gets this activity as its IDayViewView and reports back through updateView
		// and the progress dialog methods.
		m_Presenter = new DayViewPresenter(getBaseContext(), this);
		m_Presenter.onCreate(savedInstanceState, getIntent());

		m_ListView = (ListView) findViewById(R.id.dayview_listview);

		m_dayview_lastupdate = (TextView) findViewById(R.id.dayview_lastupdated);

		findViewById(R.id.dayview_relative_layout);
		RelativeLayout li_layout = (RelativeLayout) findViewById(R.id.dayview_layout);

		m_calendarViewButton = (ImageView) findViewById(R.id.day_button_Calendarview);
		m_refreshButton = (ImageView) findViewById(R.id.day_button_refresh);
		m_addEntryButton = (ImageView) findViewById(R.id.day_button_addentry);

		m_calendarViewButton.setOnClickListener(m_onClickCalendarView);
		m_refreshButton.setOnClickListener(m_onClickRefresh);
		m_addEntryButton.setOnClickListener(m_onClickAddEntry);
		m_ListView.setAdapter(m_EntryArrayAdaptor);
		li_layout.setOnTouchListener(m_SwipListener);

		// Created last in onCreate; the touch listener and dispatchTouchEvent dereference it only
		// when a touch arrives, after onCreate has returned.
		m_gestureDetector = new GestureDetector(new SwipeGestureDetector());

	}

	@Override
	protected void onResume() {
		super.onResume();
		m_Presenter.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Uses the shared home menu resource through the base class helper.
		return super.onCreateOptionsMenuId(menu, R.menu.home);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Known items go to the presenter, and the base class still gets every item afterwards and
		// decides the return value.
		switch (item.getItemId()) {
		case R.id.home_menu_home:
			m_Presenter.onClickHome();
			break;

		case R.id.home_menu_calender:
			m_Presenter.onClickCalendarMonth();
			break;

		case R.id.home_menu_profile:
			m_Presenter.onClickProfile();
			break;

		case R.id.home_menu_settings:
			m_Presenter.onClickSettings();
			break;

		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void showProgressDialog() {
		super.showProgressDialog();
	}

	@Override
	public void hideProgressDialog() {
		super.hideProgressDialog();
	}

	@Override
	public void updateView(List<EntryBase> displayTravelLines, Calendar entryDate, Calendar lastUpdateTime,
			boolean isConnected) {
		// Set header date
		setTitle(WhereAboutsApplication.getCultureInfo().formatDateFull(entryDate.getTime()));
		// Set last updatedate
		setLastUpdateDate(lastUpdateTime);
		// Times are stripped from both dates so only calendar days are compared. With both online
		// and an entry date of today or later, the add button shows; for an entry date of
		// yesterday, it is hidden. Offline hides both add and refresh.
		Calendar currentDate = NotTime.setNoTime(UTCDateTime.getUTCCalendar());
		Calendar newentrydate = NotTime.setNoTime(entryDate);
		if (isConnected) {
			if (currentDate.getTimeInMillis() <= newentrydate.getTimeInMillis()) {
				m_addEntryButton.setVisibility(View.VISIBLE);
			} else {
				m_addEntryButton.setVisibility(View.INVISIBLE);
			}
			m_refreshButton.setVisibility(View.VISIBLE);
		} else {
			m_addEntryButton.setVisibility(View.INVISIBLE);
			m_refreshButton.setVisibility(View.INVISIBLE);

		}
		// Set data
		m_EntryArrayAdaptor.clear();
		m_EntryArrayAdaptor.add(displayTravelLines);

	}

	@Override
	public void onBackPressed() {
		m_Presenter.onBackPressed();
	}

	@Override
	public void onClickItem(int position) {
		m_Presenter.onClickItem(position);
	}

	@SuppressWarnings("static-access")
	public void showDialogNewEntry() {

		// A new entry is allowed only once the presenter reports the quarter as submitted;
		// otherwise a warning message is shown and no dialog opens.
		if (m_Presenter.isQuarterStatusSubmitted()) {

			AddDialog dlg = new AddDialog(this, m_Presenter);
			dlg.show();
		} else {
			showMessageBox(findStringById(R.string.warning), findStringById(R.string.error_saving_not_submitted));
		}

	}

	private void setLastUpdateDate(Calendar calendar) {
		String displayname = findStringById(R.string.calendar_lastupdated);
		// The text is the resource label, one space, then the date and time formatted by the
		// application's culture info.
		String strDate = WhereAboutsApplication.getCultureInfo().formatCDateTime(calendar.getTime());
		String display = displayname + " " + strDate;
		m_dayview_lastupdate.setText(display);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// If the detector reports the event as handled, the base handling is skipped.
		if (m_gestureDetector.onTouchEvent(event)) {
			return true;
		}

		return super.onTouchEvent(event);
	}

	/**
	 * Normal dispatch to child views runs first, so list clicks still work, and then every event
	 * also reaches the detector. The return value is the detector's result, not super's.
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {
		super.dispatchTouchEvent(ev);
		return m_gestureDetector.onTouchEvent(ev);
	}

	/**
	 * A left swipe, finger moving from right to left, moves to the next day.
	 */
	private void onLeftSwipe() {
		m_Presenter.onNextDay();
	}

	/**
	 * A right swipe, finger moving from left to right, moves to the previous day.
	 */
	private void onRightSwipe() {
		m_Presenter.onPreviousDay();

	}

	@Override
	public void onChangeNetworkConnection(boolean isConnected) {
		super.onChangeNetworkConnection(isConnected);
		m_Presenter.onChangeNetworkConnection(isConnected);
	}

	/**
	 * Recognises horizontal flings. The thresholds are in the raw units of the MotionEvent
	 * coordinates and of the fling velocity.
	 */
	private class SwipeGestureDetector extends GestureDetector.SimpleOnGestureListener {

		private static final int SWIPE_MIN_DISTANCE = 60;

		private static final int SWIPE_MAX_OFF_PATH = 100;

		private static final int SWIPE_THRESHOLD_VELOCITY = 100;

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

			// Any exception during the checks is logged and the fling is treated as not handled.
			try {
				// diffAbs is the vertical drift. diff is positive when the finger moved left.
				float diffAbs = Math.abs(e1.getY() - e2.getY());
				float diff = e1.getX() - e2.getX();

				// Too much vertical drift rules out a swipe. From (300,200) to (200,250) the drift
				// is 50, which passes, and diff is 100 > 60; if the velocity is over 100 that is a
				// left swipe. Ending at (200,350) gives a drift of 150 and is ignored.
				if (diffAbs > SWIPE_MAX_OFF_PATH) {
					return false;
				}

				// Left swipe
				if (diff > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					DayViewActivity.this.onLeftSwipe();
				}
				// Right swipe
				else if (-diff > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					DayViewActivity.this.onRightSwipe();
				}

			} catch (Exception e) {
				Logger.error("Swipe handling failed", e);
			}
			// The fling is reported as unhandled even when a swipe fired.
			return false;
		}

	}
}
