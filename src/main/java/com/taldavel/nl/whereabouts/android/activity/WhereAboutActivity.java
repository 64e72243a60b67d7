/*
 * Shows one whereabouts entry read-only and lets the user start editing it. The activity holds no
 * entry state of its own: a WhereAboutPresenter built in onCreate receives the intent, the
 * lifecycle, back, network and activity-result events, and pushes an Entry back through
 * updateView. updateView fills the screen through setLocation, setCategory, setDates, setRepeat
 * and setTimeslot, then validCategory, which runs last so its hiding of the time rows wins over
 * the texts setDates wrote. The edit control is shown only while connected, and a click checks the
 * presenter's quarter status and, for entries of today, a confirmation dialog before the
 * presenter's onClickEdit runs.
 */
package com.taldavel.nl.whereabouts.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.json.entity.Category;
import com.taldavel.nl.whereabouts.android.json.entity.CategoryType;
import com.taldavel.nl.whereabouts.android.json.entity.Entry;
import com.taldavel.nl.whereabouts.android.json.entity.Recurrence;
import com.taldavel.nl.whereabouts.android.json.entity.RecurrenceType;
import com.taldavel.nl.whereabouts.android.presenter.WhereAboutPresenter;
import com.taldavel.nl.whereabouts.android.view.IWhereAboutView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class WhereAboutActivity extends ActivityBase implements IWhereAboutView
{

	public static final String INTENT_DATA = "WhereAboutActivity";
	/**
	 * Created in onCreate; every listener and event handler below dereferences it, so none of them
	 * may run before onCreate.
	 */
	private WhereAboutPresenter m_Presenter;
	private TextView m_addresstxt;
	private ImageView m_btnEdit;
	private TextView m_labeltxt;
	private TextView m_teamnametxt;
	private TextView m_startdatetxt;
	private TextView m_enddatetxt;
	private TextView m_repeattxt;
	private TextView m_timeslottxt;
	private TextView m_categorytxt;
	private TextView m_starttimetxt;
	private TextView m_endtimetxt;
	private TextView m_txtadditionalinfo;
	private LinearLayout m_startdate_layout;
	private LinearLayout m_enddate_layout;
	private LinearLayout m_teamname_layout;
	private LinearLayout m_starttime_layout;
	private LinearLayout m_endtime_layout;

	/**
	 * on clicking the back button let the presenter handle it
	 */
	View.OnClickListener m_onClickBack = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			m_Presenter.onBackPressed();
		}
	};

	/**
	 * on clicking the edit button go to the edit page if the quarter status is submitted (asking for confirmation when the entry is today), else
	 * show a warning
	 */
	View.OnClickListener m_onClickEdit = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			// A quarter that is not submitted ends here with a warning whatever the entry's date;
			// only submitted quarters reach the today check.
			if (m_Presenter.isQuarterStatusSubmitted())
			{
				if (m_Presenter.isToday())
				{
					confirmTodayEdit();
				}
				else
				{
					m_Presenter.onClickEdit();
				}
			}
			else
			{
				showMessageBox(findStringById(R.string.warning), findStringById(R.string.error_saving_not_submitted));
			}

		}
	};

	/**
	 * This is the first function that will be called when the Whereabouts activity is loaded.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState, 7);
		setContentView(R.layout.whereabout_activity);
		setTitle(findStringById(R.string.whereabout_title));
		m_Presenter = new WhereAboutPresenter(getBaseContext(), this);
		m_Presenter.onCreate(savedInstanceState, getIntent());
		// fill data in the labels
		findViewById(R.id.whereabout_label, R.string.attachment_textview_filename, TextView.class);
		findViewById(R.id.whereabout_location, R.string.newentry_address, TextView.class);
		findViewById(R.id.whereabout_Category, R.string.newentry_category, TextView.class);
		findViewById(R.id.whereabout_startdate, R.string.newentry_startdatelabel, TextView.class);
		findViewById(R.id.whereabout_repeat, R.string.newentry_repeat, TextView.class);
		findViewById(R.id.whereabout_enddate, R.string.newentry_enddatelabel, TextView.class);
		findViewById(R.id.whereabout_starttime, R.string.newentry_starttimelabel, TextView.class);
		findViewById(R.id.whereabout_endtime, R.string.newentry_endtimelabel, TextView.class);
		findViewById(R.id.whereabout_timeslot, R.string.timeslot, TextView.class);
		findViewById(R.id.whereabout_teamnamelabel, R.string.newentry_team, TextView.class);
		findViewById(R.id.whereabout_timezone_server, R.string.whereabout_timezone_server, TextView.class);
		findViewById(R.id.whereabout_additionalinfo, R.string.address_textview_additionalinfolabel, TextView.class);

		m_labeltxt = (TextView) findViewById(R.id.whereabout_label_value);
		m_addresstxt = (TextView) findViewById(R.id.whereabout_location_value);
		m_categorytxt = (TextView) findViewById(R.id.whereabout_Category_value);
		m_startdatetxt = (TextView) findViewById(R.id.whereabout_startdate_value);
		m_repeattxt = (TextView) findViewById(R.id.whereabout_repeat_value);
		m_enddatetxt = (TextView) findViewById(R.id.whereabout_enddate_value);
		m_starttimetxt = (TextView) findViewById(R.id.whereabout_starttime_value);
		m_endtimetxt = (TextView) findViewById(R.id.whereabout_endtime_value);
		m_timeslottxt = (TextView) findViewById(R.id.whereabout_timeslot_value);
		m_teamnametxt = (TextView) findViewById(R.id.whereabout_teamname_value);
		m_txtadditionalinfo = (TextView) findViewById(R.id.whereabout_additionalinfo_value);
		m_starttime_layout = (LinearLayout) findViewById(R.id.whereabout_starttime_layout);
		m_endtime_layout = (LinearLayout) findViewById(R.id.whereabout_endtime_layout);
		m_startdate_layout = (LinearLayout) findViewById(R.id.whereabout_startdate_layout);
		m_enddate_layout = (LinearLayout) findViewById(R.id.whereabout_enddate_layout);
		m_teamname_layout = (LinearLayout) findViewById(R.id.whereabout_teamname_layout);
		m_btnEdit = (ImageView) findViewById(R.id.whereabout_button_edit);
		// Only the edit control gets a listener here; back presses arrive through the
		// onBackPressed override instead.
		m_btnEdit.setOnClickListener(m_onClickEdit);
	}

	/**
	 * forwards onResume to the presenter
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		m_Presenter.onResume();
	}

	@Override
	public void updateView(Entry entry, boolean isConnected)
	{
		// the edit button is only visible when connected and the entry starts in the future or today
		if (isConnected && entry != null)
		{
			// Both sides come from UTCDateTime, so the comparison is in one time base. Example: an
			// entry that started two hours ago fails this test but passes isToDay below and keeps
			// the button; one that started yesterday fails both and hides it.
			if (entry.startdatetime > UTCDateTime.getUTCDateTime())
			{
				m_btnEdit.setVisibility(View.VISIBLE);
			}
			else if (UTCDateTime.isToDay(entry.startdatetime))
			{
				// the entry starts today
				m_btnEdit.setVisibility(View.VISIBLE);
			}
			else
			{
				m_btnEdit.setVisibility(View.GONE);
			}
		}
		else
		{
			m_btnEdit.setVisibility(View.GONE);
		}

		// With a null entry nothing else is touched, so the fields keep whatever they showed
		// before and only the edit button is hidden.
		if (entry != null)
		{
			setLocation(entry);
			setCategory(entry);
			setDates(entry);
			setRepeat(entry);
			setTimeslot(entry);
			validCategory(entry);
		}
	}

	/**
	 * Toggles the start and end time rows from the category type parsed from specificcode:
	 * COMPETITION and OVERNIGHT hide them, REGULAR and OTHER show them, any other type keeps their
	 * current visibility, and a missing category hides both.
	 */
	private void validCategory(Entry entry)
	{

		Category category = entry.getCategory();
		if (category != null)
		{
			CategoryType categoryType = CategoryType.parse(entry.getCategory().specificcode);
			switch (categoryType)
			{
				case COMPETITION:
				case OVERNIGHT:
					m_starttime_layout.setVisibility(View.GONE);
					m_endtime_layout.setVisibility(View.GONE);
					break;
				case REGULAR:
				case OTHER:
					m_starttime_layout.setVisibility(View.VISIBLE);
					m_endtime_layout.setVisibility(View.VISIBLE);
					break;
				default:
					break;
			}
		}
		else
		{
			m_starttime_layout.setVisibility(View.GONE);
			m_endtime_layout.setVisibility(View.GONE);
		}
	}

	private void setRepeat(Entry entry)
	{
		StringBuilder sb = new StringBuilder();
		// A missing recurrence is treated the same as NEVER, and the date rows are shown.
		if (entry.recurrence == null || entry.recurrence.type == RecurrenceType.NEVER)
		{
			sb.append(findStringById(R.string.repeat_never));
			m_startdate_layout.setVisibility(View.VISIBLE);
			m_enddate_layout.setVisibility(View.VISIBLE);
		}
		else
		{
			sb.append(findRecurrenceText(entry.recurrence));
			// SPECIFIC lists its dates inline, so the start and end date rows are hidden; each
			// date is formatted with the application's culture info and followed by a comma and a
			// space.
			if (entry.recurrence.type == RecurrenceType.SPECIFIC)
			{
				m_startdate_layout.setVisibility(View.GONE);
				m_enddate_layout.setVisibility(View.GONE);
				sb.append(" on ");
				for (int i = 0; i < entry.recurrence.dates.size(); i++)
				{
					sb.append(WhereAboutsApplication.getCultureInfo().formatddMMMyyyy(entry.recurrence.dates.get(i)));
					sb.append(", ");
				}

			}
			else
			{
				m_startdate_layout.setVisibility(View.VISIBLE);
				m_enddate_layout.setVisibility(View.VISIBLE);
			}
		}

		m_repeattxt.setText(sb.toString());
	}

	private void setTimeslot(Entry entry)
	{
		StringBuilder sb = new StringBuilder();
		// Slot start and end are appended exactly as stored on the entry, with no time formatting;
		// without a timeslot the localized "no" string is shown.
		if (entry.timeslot)
		{
			sb.append(entry.slotStartTime);
			sb.append(" - ");
			sb.append(entry.slotEndTime);
		}
		else
		{
			sb.append(findStringById(R.string.no));
		}
		m_timeslottxt.setText(sb.toString());
	}

	/**
	 * this method set start date, end date and time of the where about entry
	 */
	public void setDates(Entry entry)
	{
		// Formatting in UTC keeps the shown day equal to the stored UTC value whatever the
		// device's own time zone is.
		SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy");
		df.setTimeZone(UTCDateTime.UTC_TIMEZONE);
		// A recurrence start date wins over the entry's own start; when both are zero the start
		// date text is left unchanged.
		if (entry.recurrence != null && entry.recurrence.startDate != 0)
		{
			m_startdatetxt.setText(df.format(UTCDateTime.parseToUTCDate(entry.recurrence.startDate)));
		}
		else if (entry.startdatetime != 0)
		{
			m_startdatetxt.setText(df.format(UTCDateTime.parseToUTCDate(entry.startdatetime)));
		}
		// All-day is decided by the presenter, not read from the entry; the end time is cleared
		// here so the end branches below leave it empty.
		if (m_Presenter.isAllDay())
		{
			m_starttimetxt.setText(findStringById(R.string.newentry_allday));
			m_endtimetxt.setText("");

		}
		else
		{
			m_starttimetxt.setText(getTimeString(UTCDateTime.parseToCalendar(entry.startdatetime)));
		}

		// With no end time stored, the end date falls back to the start date and this branch
		// writes no end time.
		if (entry.enddatetime == 0)
		{
			m_enddatetxt.setText(df.format(UTCDateTime.parseToUTCDate(entry.startdatetime)));
		}
		else if (entry.recurrence != null && entry.recurrence.endDate != 0)
		{
			m_enddatetxt.setText(df.format(UTCDateTime.parseToUTCDate(entry.recurrence.endDate)));
			if (!m_Presenter.isAllDay())
			{
				m_endtimetxt.setText(getTimeString(UTCDateTime.parseToCalendar(entry.enddatetime)));
			}
		}
		else
		{
			m_enddatetxt.setText(df.format(UTCDateTime.parseToUTCDate(entry.enddatetime)));
			if (!m_Presenter.isAllDay())
			{
				m_endtimetxt.setText(getTimeString(UTCDateTime.parseToCalendar(entry.enddatetime)));
			}
		}
	}

	/**
	 * Zero-pads hour and minute to two digits each. Example: 9 hours and 5 minutes gives "09:05",
	 * 14 and 30 gives "14:30".
	 */
	private String getTimeString(Calendar date)
	{
		StringBuilder sb = new StringBuilder();
		if (date.get(Calendar.HOUR_OF_DAY) < 10)
			sb.append("0");
		sb.append(date.get(Calendar.HOUR_OF_DAY));
		sb.append(":");
		if (date.get(Calendar.MINUTE) < 10)
			sb.append("0");
		sb.append(date.get(Calendar.MINUTE));
		return sb.toString();
	}

	/**
	 * this method sets the text of the entry's category
	 */
	public void setCategory(Entry entry)
	{
		// With no category the category text keeps its previous value.
		Category cat = entry.getCategory();
		if (cat != null)
		{
			m_categorytxt.setText(Resources.findCategoryString(cat));
		}
	}

	/**
	 * this method sets the label, address, team name and title of the where about entry
	 */
	public void setLocation(Entry entry)
	{

		StringBuilder sb = new StringBuilder();
		StringBuilder sbLabel = new StringBuilder();
		// Without an address the label, address, team name row and additional info are left as
		// they were; the title below is still set.
		if (entry.address != null)
		{
			if(entry.teamentry){
				// Team entries get this prefix on the label, e.g. a label "Home" is shown as "T -
				// Home".
				sbLabel.append("T - ");
				m_teamname_layout.setVisibility(View.VISIBLE);
				m_teamnametxt.setText(entry.teamname);
				
			} else {
				m_teamname_layout.setVisibility(View.GONE);
			}
			sbLabel.append(entry.address.label);
			m_labeltxt.setText(sbLabel.toString());
			// Builds "address1 zip city", then the country's English text on a new line, then each
			// non-empty phone on its own line; every line after the first starts with a space.
			sb.append(entry.address.address1);
			sb.append(" ");
			sb.append(entry.address.zip);
			sb.append(" ");
			sb.append(entry.address.city);
			sb.append("\n ");
			sb.append(entry.address.getCountry().EN_TXT);
			if (!entry.address.phone1.equals(""))
			{
				sb.append("\n ");
				sb.append(entry.address.phone1);
			}
			if (!entry.address.phone2.equals(""))
			{
				sb.append("\n ");
				sb.append(entry.address.phone2);
			}

			m_addresstxt.setText(sb.toString());
			m_txtadditionalinfo.setText(entry.address.additional);
		}

		// The window title follows the category, falling back to the generic whereabouts title
		// when there is none.
		if (entry.getCategory() != null)
		{
			setTitle(Resources.findCategoryString(entry.getCategory()));
		}
		else
		{
			setTitle(R.string.whereabout_title);
		}
	}

	/**
	 * In this function the user will have to confirm the editing the where about entry (location).
	 */
	public void confirmTodayEdit()
	{

		// Declared final so the anonymous button listeners below can reference and dismiss it.
		final Dialog mDateTimeDialog;
		final RelativeLayout mDateTimeDialogView;
		mDateTimeDialog = new Dialog(this);
		mDateTimeDialogView = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.confirm_dialog, null);
		Button okBtn = (Button) mDateTimeDialogView.findViewById(R.id.confirm_Okbtn);
		Button cancelbtn = (Button) mDateTimeDialogView.findViewById(R.id.confirm_Cancelbtn);
		TextView msg = (TextView) mDateTimeDialogView.findViewById(R.id.confirm_message);

		okBtn.setText(findStringById(R.string.buton_ok));
		cancelbtn.setText(findStringById(R.string.button_cancel));
		msg.setText(findStringById(R.string.editentry_editing_today));

		// what to do when the OK button is clicked
		okBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// The presenter's edit action is started before the dialog closes; Cancel only
				// closes it.
				m_Presenter.onClickEdit();
				mDateTimeDialog.dismiss();
			}
		});

		// when Cancel button is clicked
		cancelbtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				mDateTimeDialog.dismiss();

			}
		});

		// dialog title
		mDateTimeDialog.setTitle(findStringById(R.string.warning));
		mDateTimeDialog.setContentView(mDateTimeDialogView);
		mDateTimeDialog.show();

	}

	private String findRecurrenceText(Recurrence recurrence)
	{
		// Delegates to the static lookup on Recurrence.
		return Recurrence.findRecurrenceText(recurrence);
	}

	@Override
	public void onBackPressed()
	{
		// super is not called, so the system back press does not finish the activity here; the
		// presenter decides what happens.
		m_Presenter.onBackPressed();
	}

	@Override
	public void onChangeNetworkConnection(boolean isConnected)
	{
		super.onChangeNetworkConnection(isConnected);
		// The base class handles the change first, then the presenter is told.
		m_Presenter.onChangeNetworkConnection(isConnected);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Results of activities started from this screen go only to the presenter; super is not
		// called.
		m_Presenter.onActivityResult(requestCode, resultCode, data);
	}

}
