/*
 * Drives the home screen as a passive view. The activity wires widgets and click listeners,
 * forwards user actions and lifecycle events to HomePresenter, and redraws itself when the
 * presenter calls updateView with a HomeResponse. That response decides whether View More is
 * shown, how the quarter status block looks, and whether the upcoming entries list or a
 * no-timeslot placeholder appears. The back key and the log-off button share one confirmation
 * dialog, and only its Yes button tells the presenter to go back.
 */
package com.taldavel.nl.whereabouts.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.core.QuarterCalculator;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.json.entity.Entry;
import com.taldavel.nl.whereabouts.android.json.entity.QuarterStatusType;
import com.taldavel.nl.whereabouts.android.presenter.HomePresenter;
import com.taldavel.nl.whereabouts.android.service.entity.HomeResponse;
import com.taldavel.nl.whereabouts.android.service.entity.HomeResponseType;
import com.taldavel.nl.whereabouts.android.view.IHomeView;
import com.taldavel.nl.whereabouts.android.widget.DisplayFactory;
import com.taldavel.nl.whereabouts.android.widget.EntryHomeDisplay;
import com.taldavel.nl.whereabouts.android.widget.EntryViewArrayAdapter;

import java.util.Calendar;

/**
 * Default Home screen which displays
 * 
 * 1. Header
 * 2. Timeslot status
 * 3. Upcoming Timeslots
 * 4. Buttons "View More " - Timeslot History, "Missing" - Missing Timeslot Screens 
 * 
 * 
 */
public class HomeActivity extends ActivityBase implements IHomeView {
	public static final String INTENT_DATA = "HOME_ACTIVITY_DATA";
	private ImageView m_btnRefresh;
	private TextView m_LastUpdateValue;
	private Button m_btnMissing;
	private Button m_btnViewMore;
	private ListView m_ListView; // Upcoming Timeslots
	private TextView m_QuarterName;
	private TextView m_QuarterStatus;
	private ImageView m_quarterImage;
	private EntryViewArrayAdapter m_EntryArrayAdapter;
	private LinearLayout m_quarterLayout;
	private RelativeLayout m_noTimeslotLayout;
	private HomePresenter m_Presenter;

 
	private OnClickListener m_onClickRefresh = new OnClickListener() {
		@Override
		public void onClick(View view) {
			m_Presenter.onClickRefresh();
		}
	};

	/**
	 * Clicking on Quarter Status Layout to show Missing screen
	 */
	private OnClickListener m_onClickQuarterLayout = new OnClickListener() {
		@Override
		public void onClick(View view) {
			m_Presenter.onClickMissingList();
		}
	};
	
	/**
	 * The Missing button and the quarter layout listener above both route to the same presenter
	 * call, so the missing list is reachable from either.
	 */
	private OnClickListener m_onClickMissing = new OnClickListener() {
		@Override
		public void onClick(View view) {
			m_Presenter.onClickMissingList();
		}
	};

	/**
	 * Log-off from the title bar goes through the same confirmation as the back key rather than
	 * leaving at once.
	 */
	private OnClickListener m_onClickLogOff = new OnClickListener() {
		@Override
		public void onClick(View view) {
			onBackClick();
		}
	};

	private OnClickListener m_onClickViewMore = new OnClickListener() {
		@Override
		public void onClick(View v) {
			m_Presenter.onViewMore();
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Builds the menu through the base helper from the home menu resource, then gives the Home
		// item its selected icon to mark the current screen.
		boolean b = super.onCreateOptionsMenuId(menu, R.menu.home);
		menu.findItem(R.id.home_menu_home).setIcon(R.drawable.home_selected);
		return b;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		int id = menuItem.getItemId();
		// Each known item forwards to the presenter. Every item, known or not, then also reaches
		// the superclass handler, and its result is returned.
		switch (id) {
		case R.id.home_menu_profile:
			m_Presenter.onClickProfile();

			break;
		case R.id.home_menu_calender:
			m_Presenter.onClickCalendarMonth();
			break;
		case R.id.home_menu_settings:
			m_Presenter.onClickSettings();
			break;
		}
		return super.onOptionsItemSelected(menuItem);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.home_activity);
		setTitle(Resources.findStringById(this, R.string.home_title));
		setProgressDialog(R.string.home_progressbar, this);
		
		m_Presenter = new HomePresenter(getBaseContext(), this);
		m_Presenter.onCreate(savedInstanceState, getIntent());
		DisplayFactory displayFactory = new DisplayFactory();
		
		m_ListView = (ListView) findViewById(R.id.home_listview);
		m_noTimeslotLayout = (RelativeLayout) findViewById(R.id.home_layout_notimeslot);
		// The return values are dropped; these three calls are made only for the helper's handling
		// of the given string id on each static label.
		findViewById(R.id.newentry_textView_notimeslot, R.string.home_notimeslot, TextView.class);
		findViewById(R.id.missinglist_lastupdatedLabel, R.string.home_lastupdated, TextView.class);
		findViewById(R.id.Home_textview_upcomingtimeslot_label, R.string.home_label, TextView.class);
		m_btnRefresh = (ImageView)findViewById(R.id.home_button_refresh);
		// The Entry renderer is registered before the adapter is built from this factory, so Entry
		// rows render through EntryHomeDisplay.
		displayFactory.registerTypeFormater(Entry.class, new EntryHomeDisplay());
		m_EntryArrayAdapter = new EntryViewArrayAdapter(this, R.layout.list_image_lines_image,displayFactory);
		m_ListView.setAdapter(m_EntryArrayAdapter);
		m_LastUpdateValue = (TextView) findViewById(R.id.missinglist_lastupdatedValue);
		m_QuarterName = (TextView) findViewById(R.id.home_quarterstatus_label);
		m_QuarterStatus = (TextView) findViewById(R.id.home_quarterstatus_value);
		m_quarterImage = (ImageView) findViewById(R.id.home_quarterstatus_value_imageView);
		m_quarterLayout = (LinearLayout) findViewById(R.id.home_quarterstatus_layout);
		m_btnViewMore = findViewById(R.id.home_viewmore,R.string.home_viewmore, Button.class);
		m_btnMissing = findViewById(R.id.home_button_missing,R.string.home_missing, Button.class);
		m_btnMissing.setOnClickListener(m_onClickMissing);
		m_quarterLayout.setOnClickListener(m_onClickQuarterLayout);
		m_btnViewMore.setOnClickListener(m_onClickViewMore);
		m_btnRefresh.setOnClickListener(m_onClickRefresh);
		setOnLogOffButtonClick(m_onClickLogOff);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		m_Presenter.onResume();
	}

	@Override
	public void onBackPressed() {
		onBackClick();
	}

	/**
	 * Builds and shows a Yes/No confirmation from the shared confirm_dialog layout. Yes tells the
	 * presenter to handle going back and then dismisses the dialog; No only dismisses it and
	 * leaves the screen as it was.
	 */
	private void onBackClick() {
		final Dialog mDateTimeDialog = new Dialog(this);
		RelativeLayout mDateTimeDialogView = (RelativeLayout) getLayoutInflater().inflate(R.layout.confirm_dialog, null);
		Button okBtn = (Button) mDateTimeDialogView.findViewById(R.id.confirm_Okbtn);
		Button cancelbtn = (Button) mDateTimeDialogView.findViewById(R.id.confirm_Cancelbtn);
		TextView msg = (TextView) mDateTimeDialogView.findViewById(R.id.confirm_message);
		okBtn.setText(Resources.findStringByName(okBtn, R.string.yes));
		cancelbtn.setText(Resources.findStringByName(cancelbtn, R.string.no));
		msg.setText(Resources.findStringByName(msg, R.string.login_confirm_logoff));

		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_Presenter.onBackPressed();
				mDateTimeDialog.dismiss();
			}
		});

		cancelbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDateTimeDialog.dismiss();
			}
		});
		// The title lookup uses the OK button as its context, like the button labels above.
		mDateTimeDialog.setTitle(Resources.findStringByName(okBtn, R.string.warning));
		mDateTimeDialog.setContentView(mDateTimeDialogView);
		mDateTimeDialog.show();
	}

	/**
	 * Formats the millisecond timestamp with the application's culture settings; the empty-string
	 * concatenation always hands setText a String.
	 */
	private void setLastUpdatedTextView(long milliseconds) {
		String s = WhereAboutsApplication.getCultureInfo().formatDateTime(milliseconds);
		m_LastUpdateValue.setText("" + s );
	}
	
	/**
	 * Builds the quarter label from the current UTC calendar. For year Y, when QuarterCalculator
	 * reports quarter 3, the result is "Y - Q3 Status: ".
	 */
	private String getQuarterName() {
		Calendar cal = UTCDateTime.getUTCCalendar();
		return cal.get(Calendar.YEAR) + " - Q" + QuarterCalculator.getQuarter(cal.getTimeInMillis()) + " Status: ";
	}

	@Override
	public void updateView(HomeResponse data) {
		// A VIEW_MORE response hides the View More button and any other type shows it again, so
		// the button state follows each response.
		switch (data.getType()) {
		case VIEW_MORE:
			m_btnViewMore.setVisibility(View.GONE);
			break;
		default:
			m_btnViewMore.setVisibility(View.VISIBLE);
			break;
		}

		// NotSubmitted and NonCompliant show the status image, keep the layout clickable toward
		// the missing list and use red text. Submitted hides the image, disables the layout and
		// uses green. Updated keeps the image and the click but uses green. Any other value leaves
		// the previous image, click state and style unchanged.
		switch (data.getQuaterStatusType())
		{
		case NotSubmitted:
		case NonCompliant:
				m_quarterImage.setVisibility(View.VISIBLE);
				m_quarterLayout.setEnabled(true);	
				m_QuarterStatus.setTextAppearance(getApplicationContext(), R.style.LabelRed);
				break;
		case Submitted:
				m_quarterImage.setVisibility(View.GONE);
				m_quarterLayout.setEnabled(false);	
				m_QuarterStatus.setTextAppearance(getApplicationContext(), R.style.LabelGreen);
				break;
		case Updated:
				m_quarterImage.setVisibility(View.VISIBLE);
				m_quarterLayout.setEnabled(true);	
				m_QuarterStatus.setTextAppearance(getApplicationContext(), R.style.LabelGreen);
				break;
		default:
				break;
		}

		setLastUpdatedTextView(data.getLastUpdate());
		m_QuarterName.setText(getQuarterName());
		// The status text comes from the enum value itself, independently of the switch above.
		m_QuarterStatus.setText(data.getQuaterStatusType().getValueResouces());
		// Clearing before adding makes each response replace the upcoming list. getEntries must
		// not return null, because it is iterated and its size is read.
		m_EntryArrayAdapter.clear();
		m_EntryArrayAdapter.addEntryList(data.getEntries());
		// An empty entry list hides the list and shows the no-timeslot layout, while one or more
		// entries do the reverse. Visibility left from the previous response is therefore always
		// overwritten.
		if (data.getEntries().size() == 0){
			m_ListView.setVisibility(View.GONE);
			m_noTimeslotLayout.setVisibility(View.VISIBLE);
		}
		else {
			m_ListView.setVisibility(View.VISIBLE);
			m_noTimeslotLayout.setVisibility(View.GONE);
		}
		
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClickItem(int position) {
		m_Presenter.onClickItem(position);
	}

	@Override
	public void onChangeNetworkConnection(boolean isConnected) {
		// The base class handles the change first, then the presenter is informed.
		super.onChangeNetworkConnection(isConnected);
		m_Presenter.onChangeNetworkConnection(isConnected);	
	}

	@Override
	public void logOutProgressDialog() {
		// Sets the progress dialog again with the log-off string, in place of the home loading
		// string set in onCreate.
		setProgressDialog(R.string.home_logoff, this);
	}
}
