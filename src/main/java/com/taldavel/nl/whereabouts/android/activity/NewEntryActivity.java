/*
 * Provides the screen for creating or editing one whereabouts entry, acting as the passive view of
 * NewEntryPresenter through INewEntryView. Clicks on the form rows are forwarded to the presenter
 * or open date and time pickers whose results go to presenter listeners. The presenter holds the
 * Entry and pushes it back through updateView, which redraws every field and the button
 * visibility. Save runs through a ValidatorOnClickSaveEntry wrapped around m_onClickSave. Edits
 * and deletes of recurring entries first ask whether to act on one occurrence or on the whole
 * series.
 */
package com.taldavel.nl.whereabouts.android.activity;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.app.DateTimePickerDialog;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.core.NotTime;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.json.entity.Category;
import com.taldavel.nl.whereabouts.android.json.entity.CategoryType;
import com.taldavel.nl.whereabouts.android.json.entity.Entry;
import com.taldavel.nl.whereabouts.android.json.entity.Recurrence;
import com.taldavel.nl.whereabouts.android.json.entity.RecurrenceType;
import com.taldavel.nl.whereabouts.android.presenter.NewEntryPresenter;
import com.taldavel.nl.whereabouts.android.validator.ValidatorOnClickSaveEntry;
import com.taldavel.nl.whereabouts.android.view.INewEntryView;

import java.util.Calendar;

/**
 * Holds no entry data of its own: every value shown comes from the Entry passed to updateView, and
 * every user action is handed to m_Presenter.
 */
public class NewEntryActivity extends ActivityBase implements
		INewEntryView
{
	public final static String INTENT_DATA = "NewEntryActivity";	
	/**
	 * Created in onCreate before any listener is attached, and dereferenced by every listener and
	 * lifecycle override, so none of them may run before onCreate.
	 */
	private NewEntryPresenter m_Presenter;
	private TextView m_categorytxt;
	private TextView m_addresstxt;
	private TextView m_startdatetxt;
	private TextView m_timeslottxt;
	private ToggleButton m_btnAlldaySwitch;
	private TextView m_repeattxt;
	private TextView m_enddatetxt;
	private RelativeLayout m_category_layout;
	private RelativeLayout m_address_layout;
	private RelativeLayout m_startdate_layout;
	private RelativeLayout m_timeslotlayout;
	private RelativeLayout m_repeat_layout;
	private RelativeLayout m_enddate_layout;
	private RelativeLayout m_starttime_layout;
	private RelativeLayout m_endtime_layout;
	private TextView m_starttimetxt;
	private TextView m_endtimetxt;
	private LinearLayout m_startendtime_layout;
	private Button m_btnDelete;
	private Button m_btnCancel;
	
	private ImageView m_category_image;
	private ImageView m_address_image;
	private ImageView m_repeat_image;
	
	private Button m_btnSave;
	/**
	 * Category, address, timeslot and repeat rows only notify the presenter, which decides what to
	 * open.
	 */
	private View.OnClickListener  m_onClickCategory_layout = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			m_Presenter.onClickCategory();
		}
	};
	private View.OnClickListener  m_onClickAddress_layout = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			m_Presenter.onClickAddress();
		}
	};
	
	/**
	 * Seeds the picker with the presenter's start calendar and sets its minimum to the current
	 * moment. The chosen value goes straight to the presenter's listener; this activity does not
	 * update the start date text itself.
	 */
	private View.OnClickListener  m_onClickStartDate_layout = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			 Calendar cal = m_Presenter.getCalendarStartDate();
			 DateTimePickerDialog datePickerdaliog = new DateTimePickerDialog(NewEntryActivity.this, cal.getTimeInMillis(), false);
			 datePickerdaliog.setMinDateTime(Calendar.getInstance().getTimeInMillis());
			 datePickerdaliog.setOnDateTimeClick(m_Presenter.getOnChangeStartDateTimeEvent());
             datePickerdaliog.show();
		}
	};
	private View.OnClickListener  m_onClicktimeslotlayout = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			m_Presenter.onClickTimeslot();
		}
	};
	private View.OnClickListener  m_onClickRepeat_layout = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			m_Presenter.onClickRepeat();
		}
	};
	/**
	 * Parses the entry's start time on each click, so the picker always opens at the currently
	 * stored hour and minute. The final true asks TimePickerDialog for 24-hour display. The picked
	 * time goes to the presenter's listener, not to the text field.
	 */
	private View.OnClickListener  m_onClickStartTime_layout = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			 Calendar m_date = UTCDateTime.parseToCalendar(m_Presenter.getEntry().startdatetime);
			 TimePickerDialog m_timepicker =  new TimePickerDialog(NewEntryActivity.this,
                     m_Presenter.getOnStartTimeSetListenerEvent(),
                     m_date.get(Calendar.HOUR_OF_DAY),
                     m_date.get(Calendar.MINUTE),
                     true);
			 m_timepicker.show();
		}
	};
	/**
	 * Same as the start-time row, but reads enddatetime and reports to the presenter's end-time
	 * listener.
	 */
	private View.OnClickListener  m_onClickEndTime_layout = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			  Calendar m_date = UTCDateTime.parseToCalendar(m_Presenter.getEntry().enddatetime);
			  TimePickerDialog m_timepicker = new TimePickerDialog(NewEntryActivity.this,
                      m_Presenter.getOnEndTimeSetListenerEvent(),
                      m_date.get(Calendar.HOUR_OF_DAY),
                      m_date.get(Calendar.MINUTE),
                      true);
			  m_timepicker.show();
		}
	};
	/**
	 * Not attached to the save button directly: onCreate hands it to the validator as its
	 * delegate. Only a recurring entry in edit mode asks the user first. Every other case saves
	 * with false, the same value the update dialog passes for "this occurrence" (true means the
	 * whole series).
	 */
	View.OnClickListener  m_onClickSave=  new View.OnClickListener() {
	
		@Override
		public void onClick(View v) {
				if(m_Presenter.isEditMode()){
					if(m_Presenter.isRecurring()){
	            		  ShowUpdateEntryDialog();
	            	  }
	            	  else{
	            		  m_Presenter.onClickSave(false);
	            	  }
				  }
				  else{
					  m_Presenter.onClickSave(false);
				}
            }
       };
	/**
	 * Updates the time rows before telling the presenter, both using the toggle's state after the
	 * click.
	 */
	private View.OnClickListener  m_onClickAlldayswitch = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			 setAllday(m_btnAlldaySwitch.isChecked());
			 
			 m_Presenter.setAllDayButton(m_btnAlldaySwitch.isChecked());
		}
	};	
	/**
	 * A recurring entry gets the three-way dialog (occurrence, series, cancel). Any other entry
	 * gets a plain confirmation. Both paths end in m_Presenter.onClickDelete.
	 */
	private View.OnClickListener m_onClickDelete = new View.OnClickListener() {
		@Override
        public void onClick(View v) {
				  if(m_Presenter.isRecurring()){
					  ShowDeleteEntryDialog();
				  }
				  else{
					  ShowConfirmDialog();
				}
            }
        };
	/**
	 * Cancel behaves exactly like the back key, so both exits go through the presenter.
	 */
	View.OnClickListener m_onClickCancel = new View.OnClickListener() {
		@Override
        public void onClick(View v) {
					  m_Presenter.onBackPressed();
            }
        };
        
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState, 7);
        
		setContentView(R.layout.newentry_activity);
		setTitle(findStringById(R.string.whereabout_title));
        
        setProgressDialog(R.string.newentry_wait, this);
        // Handle all initialization
        m_Presenter = new NewEntryPresenter(this.getBaseContext(), this);
        m_Presenter.onCreate(savedInstanceState, getIntent());
        // Find all view elements
        findViewById(R.id.newentry_textView_addresslabel, R.string.newentry_address, TextView.class);
        findViewById(R.id.newentry_textView_categorylabel, R.string.newentry_category, TextView.class);
        findViewById(R.id.newentry_textView_startdatelabel, R.string.newentry_startdatelabel, TextView.class);
        findViewById(R.id.newentry_textView_repeat, R.string.newentry_repeat, TextView.class);
        findViewById(R.id.newentry_textView_timeslot, R.string.newentry_timeslot, TextView.class);
        findViewById(R.id.newentry_textView_starttimelabel, R.string.newentry_starttimelabel, TextView.class);
        findViewById(R.id.newentry_textView_endtimelabel, R.string.newentry_endtimelabel, TextView.class);
        findViewById(R.id.newentry_textView_alldaylabel, R.string.newentry_allday, TextView.class);
        findViewById(R.id.newentry_textView_enddatelabel, R.string.newentry_enddatelabel, TextView.class);
        
        m_category_layout = (RelativeLayout)findViewById(R.id.newentry_layout_category);
        m_address_layout = (RelativeLayout)findViewById(R.id.newentry_layout_address);
        m_startdate_layout = (RelativeLayout)findViewById(R.id.newentry_layout_startdate);
        m_timeslotlayout = (RelativeLayout)findViewById(R.id.newentry_layout_timeslot);
        m_repeat_layout = (RelativeLayout)findViewById(R.id.newentry_layout_repeat);
        m_enddate_layout = (RelativeLayout)findViewById(R.id.newentry_layout_enddate);
        m_starttime_layout = (RelativeLayout)findViewById(R.id.newentry_layout_starttime);
        m_endtime_layout = (RelativeLayout)findViewById(R.id.newentry_layout_endtime);
        m_startendtime_layout = (LinearLayout)findViewById(R.id.newentry_layout_startendtime);
        
        m_categorytxt = (TextView) findViewById(R.id.newentry_textView_categorynamevalue);
        m_addresstxt = (TextView) findViewById(R.id.newentry_textView_addressnamevalue);
        m_startdatetxt = (TextView) findViewById(R.id.newentry_textView_startdatevalue);
        m_timeslottxt = (TextView) findViewById(R.id.newentry_textView_timeslotvalue);
        m_repeattxt = (TextView) findViewById(R.id.newentry_textView_repeatvalue);
        m_enddatetxt = (TextView) findViewById(R.id.newentry_textView_enddatevalue);
        m_starttimetxt = (TextView) findViewById(R.id.newentry_textView_starttimevalue);
        m_endtimetxt = (TextView) findViewById(R.id.newentry_textView_endtimevalue);
        
        m_btnAlldaySwitch = (ToggleButton)findViewById(R.id.newentry_Alldaybtn);
        
        m_category_image = (ImageView)findViewById(R.id.newentry_imageView_categorypijl);
        m_address_image = (ImageView)findViewById(R.id.newentry_imageView_addresspijl);
        m_repeat_image = (ImageView)findViewById(R.id.newentry_imageView_repeatpijl);
        
        // The typed overload returns a Button directly, so no cast is needed, unlike the plain
        // lookups above.
        m_btnSave = findViewById(R.id.newentry_save, R.string.button_save, Button.class);
		m_btnDelete = findViewById(R.id.newentry_delete, R.string.button_delete, Button.class);
		m_btnCancel = findViewById(R.id.newentry_cancel, R.string.button_cancel, Button.class);
		
		// The Entry reference is fetched once, here, so the validator works with whatever object
		// the presenter held at this point. m_onClickSave only runs by way of the validator.
		ValidatorOnClickSaveEntry validator = new ValidatorOnClickSaveEntry(this,m_Presenter.getEntry(),m_Presenter,m_onClickSave);
		m_btnSave.setOnClickListener(validator);
		m_btnDelete.setOnClickListener(m_onClickDelete);
		m_btnCancel.setOnClickListener(m_onClickCancel);
        // The end date row gets no click listener here; it is only shown, hidden and enabled
        // elsewhere.
        m_category_layout.setOnClickListener(m_onClickCategory_layout);
		m_address_layout.setOnClickListener(m_onClickAddress_layout);
		m_startdate_layout.setOnClickListener(m_onClickStartDate_layout);
		m_timeslotlayout.setOnClickListener(m_onClicktimeslotlayout);
		m_repeat_layout.setOnClickListener(m_onClickRepeat_layout);
		m_starttime_layout.setOnClickListener(m_onClickStartTime_layout);
		m_endtime_layout.setOnClickListener(m_onClickEndTime_layout);
		m_btnAlldaySwitch.setOnClickListener(m_onClickAlldayswitch);
		
	}
	/**
	 * Also sets the toggle itself, so updateView can call this to bring the button in line with
	 * the presenter's all-day value, not just react to a click. GONE removes the time rows from
	 * the layout instead of leaving blank space.
	 */
	protected void setAllday(boolean checked) 
	{ // an all-day entry has no start and end time
		if(checked)
		{
			m_endtime_layout.setVisibility(View.GONE);
			m_starttime_layout.setVisibility(View.GONE);
		}
		else
		{
				m_endtime_layout.setVisibility(View.VISIBLE);
				m_starttime_layout.setVisibility(View.VISIBLE);
		}
		m_btnAlldaySwitch.setChecked(checked);
	}
	
	/**
	 * Team entries get "decline" wording on the same buttons; the actions stay the same. "This
	 * occurrence" calls onClickDelete(false), "the series" calls onClickDelete(true). Each button
	 * dismisses the dialog after its presenter call, and cancel only dismisses.
	 */
	public void ShowDeleteEntryDialog(){
		// custom dialog
		final Dialog mDateTimeDialog = new Dialog(this);		
				
		RelativeLayout mDateTimeDialogView = (RelativeLayout)getLayoutInflater()
		            .inflate(R.layout.deleteentry_dialog, null);
		
		Button  thisOccurrence = (Button) mDateTimeDialogView.findViewById(R.id.deleteEntry_thisOccurrence);
		
		Button  deleteAll = (Button) mDateTimeDialogView.findViewById(R.id.deleteEntry_deleteAll);
		
		Button  cancelbtn = (Button) mDateTimeDialogView.findViewById(R.id.deleteEntry_Cancelbtn);
		
		TextView txtmessage = (TextView)mDateTimeDialogView.findViewById(R.id.deleteentry_message);
		if (m_Presenter.isTeamentry())
		{
			txtmessage.setText(findStringById(R.string.declineentry_message));
			
			thisOccurrence.setText(findStringById(R.string.declineentry_thisoccurrence));
			
			deleteAll.setText(findStringById(R.string.declineentry_theseries));
		}
		else{	
			txtmessage.setText(findStringById(R.string.deleteentry_message));
			
			thisOccurrence.setText(findStringById(R.string.deleteenrty_thisoccurrence));
			
			deleteAll.setText(findStringById(R.string.deleteentry_theseries));
		}
		cancelbtn.setText(findStringById(R.string.button_cancel));
		
		thisOccurrence.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				m_Presenter.onClickDelete(false);
				mDateTimeDialog.dismiss();
			}
		});
		
		deleteAll.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				m_Presenter.onClickDelete(true);
				mDateTimeDialog.dismiss();
			}
		});
		
		cancelbtn.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				mDateTimeDialog.dismiss();
			}
		});
		// Set dialog title
		mDateTimeDialog.setTitle(findStringById(R.string.warning));
		mDateTimeDialog.setContentView(mDateTimeDialogView);
		mDateTimeDialog.show();
	}
	/**
	 * Reuses the delete dialog layout and its ids and only swaps the texts, so the button named
	 * deleteAll here means "update the series". "This occurrence" saves with false and the series
	 * button saves with true.
	 */
	public void ShowUpdateEntryDialog(){
		// custom dialog
		final Dialog mDateTimeDialog = new Dialog(this);		
				
		RelativeLayout mDateTimeDialogView = (RelativeLayout)getLayoutInflater()
		            .inflate(R.layout.deleteentry_dialog, null);
		
		Button  thisOccurrence = (Button) mDateTimeDialogView.findViewById(R.id.deleteEntry_thisOccurrence);
		
		Button  updateAll = (Button) mDateTimeDialogView.findViewById(R.id.deleteEntry_deleteAll);
		
		Button cancelbtn = (Button) mDateTimeDialogView.findViewById(R.id.deleteEntry_Cancelbtn);
		
		TextView txtmessage = (TextView)mDateTimeDialogView.findViewById(R.id.deleteentry_message);
		txtmessage.setText(findStringById(R.string.updateentry_message));
					
		thisOccurrence.setText(findStringById(R.string.updateenrty_thisoccurrence));
					
		updateAll.setText(findStringById(R.string.updateentry_theseries));
			
		cancelbtn.setText(findStringById(R.string.button_cancel));
	
		thisOccurrence.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				m_Presenter.onClickSave(false);
				mDateTimeDialog.dismiss();
			}
		});
		
		updateAll.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				m_Presenter.onClickSave(true);
				mDateTimeDialog.dismiss();
			}
		});
		
		cancelbtn.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				mDateTimeDialog.dismiss();
			}
		});
		// Set dialog title
		mDateTimeDialog.setTitle(findStringById(R.string.warning));
		mDateTimeDialog.setContentView(mDateTimeDialogView);
		mDateTimeDialog.show();
	}

	/**
	 * Used for non-recurring deletes. For team entries the OK button reads "decline", and the
	 * message changes only when the presenter reports the entry is for today. OK always deletes
	 * with false.
	 */
	public void ShowConfirmDialog(){
		// custom dialog
		final Dialog mDateTimeDialog = new Dialog(this);		
				
		RelativeLayout mDateTimeDialogView = (RelativeLayout)getLayoutInflater()
		            .inflate(R.layout.confirm_dialog, null);
		
		Button  okBtn = (Button) mDateTimeDialogView.findViewById(R.id.confirm_Okbtn);
		
		Button cancelbtn = (Button) mDateTimeDialogView.findViewById(R.id.confirm_Cancelbtn);
		
		TextView  msg = (TextView)mDateTimeDialogView.findViewById(R.id.confirm_message);
			
		if (m_Presenter.isTeamentry())
		{
			okBtn.setText(findStringById(R.string.editentry_decline));
			
			if (m_Presenter.isToday())
			{
				msg.setText(findStringById(R.string.declineentry_confirmation));
			}
			else{
				msg.setText(findStringById(R.string.confirm_message));
			}
		}
		else{
			okBtn.setText(findStringById(R.string.button_delete));
			msg.setText(findStringById(R.string.confirm_message));
		}
		
		
		cancelbtn.setText(findStringById(R.string.button_cancel));
		
		okBtn.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				m_Presenter.onClickDelete(false);
				mDateTimeDialog.dismiss();
			}
		});
		
		cancelbtn.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				mDateTimeDialog.dismiss();
			}
		});
		// Set dialog title
		mDateTimeDialog.setTitle(findStringById(R.string.warning));
		mDateTimeDialog.setContentView(mDateTimeDialogView);
		mDateTimeDialog.show();
	}
	/**
	 * The base class resumes first; after that the presenter gets its own resume callback.
	 */
	@Override
	protected void onResume() 
	{
		super.onResume();
	
		m_Presenter.onResume();
	}
	
	/**
	 * These three overrides only defer to ActivityBase and add nothing of their own.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onCreateOptionsMenuId(Menu menu, int id)
	{
		return super.onCreateOptionsMenuId(menu, id);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * ActivityBase is notified before the presenter, so base handling has already run when the
	 * presenter reacts.
	 */
	@Override
	public void onChangeNetworkConnection(boolean isConnected)
	{
		super.onChangeNetworkConnection(isConnected);
		m_Presenter.onChangeNetworkConnection(isConnected);
	}
	 
	/**
	 * Results of activities started from this screen are handled entirely by the presenter after
	 * the base class has seen them.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
			
		m_Presenter.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * super.onBackPressed is not called, so the default finish does not happen here; leaving the
	 * screen is up to the presenter.
	 */
	@Override
	public void onBackPressed()
	{ 
		 m_Presenter.onBackPressed(); 
	}
	
	/**
	 * Redraws every field from the given entry and is called by the presenter, not by this class.
	 * Both times are parsed up front and written near the end.
	 */
	@Override
	public void updateView(Entry entry, boolean isConnected)
	{
		Category category = entry.getCategory();
		Calendar _strCal = UTCDateTime.parseToCalendar(entry.startdatetime);
		Calendar _endCal = UTCDateTime.parseToCalendar(entry.enddatetime);
		
		// The start date shown depends on recurrence. A SPECIFIC recurrence with dates [d1, d2]
		// shows d1. A SPECIFIC recurrence with an empty list falls back to recurrence.startDate,
		// as does any other repeating type. A null or NEVER recurrence shows the entry's own
		// startdatetime.
		if(entry.recurrence!=null && entry.recurrence.type != RecurrenceType.NEVER)
		{
			if(entry.recurrence.type == RecurrenceType.SPECIFIC && entry.recurrence.dates.size() != 0)
			{
				m_startdatetxt.setText(WhereAboutsApplication.getCultureInfo().formatDateWada(NotTime.setNoTime(entry.recurrence.dates.get(0))));
			}
			else
			{
				m_startdatetxt.setText(WhereAboutsApplication.getCultureInfo().formatDateWada(NotTime.setNoTime(entry.recurrence.startDate)));
			}
		}
		else
		{
			m_startdatetxt.setText(WhereAboutsApplication.getCultureInfo().formatDateWada(NotTime.setNoTime(entry.startdatetime)));
		}
		if (category != null)
		{
			// OVERNIGHT and COMPETITION hide the whole start/end time block, OTHER and REGULAR
			// show it, and any other parsed type leaves its visibility as it was. With no category
			// the block is hidden and the category text is left unchanged.
			CategoryType categoryType = CategoryType.parse(entry.getCategory().specificcode);

			switch(categoryType)
			{
			case OVERNIGHT:
				case COMPETITION:
					m_startendtime_layout.setVisibility(View.GONE);
					break;
				case OTHER:
				case REGULAR:
					m_startendtime_layout.setVisibility(View.VISIBLE);
					break;
				default:
					break;
			}
			
			m_categorytxt.setText(Resources.findCategoryString(category));
		}else 
			m_startendtime_layout.setVisibility(View.GONE);
		
		// When recurrence is null, the repeat text and the end date row keep whatever they showed
		// before.
		if(entry.recurrence!=null)
		{
			if(entry.recurrence.type == RecurrenceType.NEVER){
				m_repeattxt.setText(findStringById(R.string.repeat_never));
				m_enddate_layout.setVisibility(View.GONE);
			}
			else
			{
				m_enddate_layout.setVisibility(View.VISIBLE);
				m_repeattxt.setText(findRecurrenceText(entry.recurrence));
			}
			// specific dates show the number of selected days instead of an end date
			if(entry.recurrence.type == RecurrenceType.SPECIFIC)
			{
				// For specific dates the end date field shows a count, for example 3 selected
				// dates gives "3 " followed by the resource text.
				int size = entry.recurrence.dates.size();
				
				String s=findStringById(R.string.recurrence_nr_of_days_selected);
				
				m_enddatetxt.setText(size + " "+s);
			}
			else
			{
				m_enddatetxt.setText(WhereAboutsApplication.getCultureInfo().formatDateWada(NotTime.setNoTime(entry.recurrence.endDate)));
			}
		}
		
		// Team entries are marked with a "T - " prefix. entry.address is dereferenced in both
		// branches, so the presenter has to supply an address.
		if(entry.teamentry)
		{
			m_addresstxt.setText("T - " + entry.address.label);
		}
		else
		{
			m_addresstxt.setText(entry.address.label);
		}
		 
		m_starttimetxt.setText(getTimeString(_strCal));
		m_endtimetxt.setText(getTimeString(_endCal));
		// With timeslot set, the raw slotStartTime string is shown as is; otherwise a fixed
		// resource text is shown.
		if(entry.timeslot){
			m_timeslottxt.setText(entry.slotStartTime);
		}
		else{
			m_timeslottxt.setText(findStringById(R.string.newentry_timeslotvalue));
		}
		// Offline hides both save and delete. Online always shows save, and shows delete only when
		// editing an existing entry.
		if (isConnected)
		{
			if(!m_Presenter.isEditMode())
			{
				m_btnDelete.setVisibility(View.GONE);
			}
			else
			{
				m_btnDelete.setVisibility(View.VISIBLE);
			}
			m_btnSave.setVisibility(View.VISIBLE);
		}
		else
		{
			m_btnDelete.setVisibility(View.GONE);
			m_btnSave.setVisibility(View.GONE);
		}
		// The all-day state comes from the presenter, not from a field read here. Running it after
		// the time texts are set only changes visibility.
		setAllday(m_Presenter.isAllDay());
		
	     // Runs last, so for team entries its "decline" label replaces the delete text.
	     setTeamEntry(entry.teamentry);
	}
	
	private String findRecurrenceText(Recurrence recurrence)
	{
		return Recurrence.findRecurrenceText(recurrence);
	}
	
	/**
	 * Team entries are made read-only: the row arrows become INVISIBLE, which keeps their space,
	 * and the editable rows and the all-day toggle are disabled. The timeslot row and the save
	 * button stay enabled. The non-team branch does not reset the delete button's text.
	 */
	private void setTeamEntry(boolean teamentry)
	{
		boolean isEdit = true;
		
		if(teamentry)
		{
			isEdit = false;
			
			m_category_image.setVisibility(View.INVISIBLE);
			m_address_image.setVisibility(View.INVISIBLE);
			m_repeat_image.setVisibility(View.INVISIBLE);
			
			m_btnDelete.setText(findStringById(R.string.editentry_decline));
		}
		else
		{
			m_category_image.setVisibility(View.VISIBLE);
			m_address_image.setVisibility(View.VISIBLE);
			m_repeat_image.setVisibility(View.VISIBLE);
		}
		m_startdate_layout.setEnabled(isEdit);
		m_repeat_layout.setEnabled(isEdit);	
		m_enddate_layout.setEnabled(isEdit);	
		m_address_layout.setEnabled(isEdit);	
		m_category_layout.setEnabled(isEdit);
		m_starttime_layout.setEnabled(isEdit);		
		m_endtime_layout.setEnabled(isEdit);
		m_btnAlldaySwitch.setEnabled(isEdit);
	}
	
	/**
	 * Zero-pads hour and minute to two digits, for example 9:05 becomes "09:05 " with a trailing
	 * space. The hour uses HOUR_OF_DAY, so 21:30 stays "21:30 ".
	 */
	private String getTimeString(Calendar date){
		StringBuilder sb = new StringBuilder();
		if (date.get(Calendar.HOUR_OF_DAY) < 10) sb.append("0");
		sb.append(date.get(Calendar.HOUR_OF_DAY)).append(":");
		if (date.get(Calendar.MINUTE) < 10) sb.append("0");
		sb.append(date.get(Calendar.MINUTE)).append(" ");
		return sb.toString();
	}

	/**
	 * Lets the presenter read the toggle's current state through INewEntryView, rather than this
	 * class keeping a separate flag.
	 */
	@Override
	public boolean isAlldayButtonOn() {
		return m_btnAlldaySwitch.isChecked();
	}
	
}
