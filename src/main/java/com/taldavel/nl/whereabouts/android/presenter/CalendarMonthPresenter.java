package com.taldavel.nl.whereabouts.android.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.activity.DayViewActivity;
import com.taldavel.nl.whereabouts.android.activity.HomeActivity;
import com.taldavel.nl.whereabouts.android.activity.NewAttachmentActivity;
import com.taldavel.nl.whereabouts.android.activity.NewEntryActivity;
import com.taldavel.nl.whereabouts.android.activity.NewTravelEntryActivity;
import com.taldavel.nl.whereabouts.android.activity.ProfileActivity;
import com.taldavel.nl.whereabouts.android.activity.SettingsActivity;
import com.taldavel.nl.whereabouts.android.activity.WhereAboutActivity;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.content.IntentFactory;
import com.taldavel.nl.whereabouts.android.core.CalendarCalculator;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.entity.ILifetime;
import com.taldavel.nl.whereabouts.android.json.entity.Attachment;
import com.taldavel.nl.whereabouts.android.json.entity.Entry;
import com.taldavel.nl.whereabouts.android.json.entity.EntryBase;
import com.taldavel.nl.whereabouts.android.json.entity.QuarterStatusType;
import com.taldavel.nl.whereabouts.android.json.entity.TravelEntry;
import com.taldavel.nl.whereabouts.android.service.ServiceIntentType;
import com.taldavel.nl.whereabouts.android.service.entity.CalendarMonthRequest;
import com.taldavel.nl.whereabouts.android.service.entity.CalendarMonthRequestType;
import com.taldavel.nl.whereabouts.android.service.entity.CalendarMonthResponse;
import com.taldavel.nl.whereabouts.android.service.entity.ResponseType;
import com.taldavel.nl.whereabouts.android.view.ICalendarMonthView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Presenter associated with Month view of calendar
 * 
 *
 */
public class CalendarMonthPresenter extends PresenterBase<ICalendarMonthView> implements ILifetime,INewEntryDialogEvents
{

	/**
	 * Last response received; null until the first service reply, and every view update and item
	 * lookup reads from it.
	 */
	private CalendarMonthResponse m_Response;
	private CalendarCalculator m_CalendarCalucator;
	/**
	 * Millis of the last selected or shown date. Null or 0 means none yet, so a refresh keeps the
	 * calculator's own current time.
	 */
	private Long m_startDate;
	public CalendarMonthPresenter(Context context,ICalendarMonthView view)
	{
		super(context,view);
		m_View=view;

	}

	@Override
	public void onCreate(Bundle savedInstanceState, Intent intent)
	{

		//Initializes calendarcalculator

		m_CalendarCalucator=new CalendarCalculator(Calendar.getInstance(UTCDateTime.UTC_TIMEZONE));

	}

	@Override
	public void onStart()
	{
	}
	@Override
	public void onResume()
	{
		// isQuit is set after a database exception; finishing here avoids a service call on a
		// failed database.
		if(WhereAboutsApplication.isQuit)
		{
			m_View.finish();
		}//call the services to fetch month details on resume

		else{
			onClickRefresh();
		}
	}
	@Override
	public void onPause()
	{
	}
	@Override
	protected void onHandleMessage(Message message)
	{
		if (message.obj instanceof CalendarMonthResponse)
		{

			m_Response = (CalendarMonthResponse) message.obj;

			//Hides the progress dialog

			m_View.hideProgressDialog();
			switch (m_Response.getResponseType())
			{

			case OK:
				//Refresh activity view with calendar data
				m_View.updateView(m_Response, m_isConnected);
				// Remembers the shown date so a later refresh, such as on resume, reloads the same
				// month instead of today.
				m_startDate=m_Response.getCalculator().getCurrent().getTimeInMillis();
				break;

			// Setting isQuit makes other screens finish when they resume, not only this one.
			case DATABASE_EXCEPTION:

				//Database exception
				WhereAboutsApplication.isQuit = true;
				m_View.finish();
				break;

			case EXCEPTION:
				//Displays an alert message dialog with the exception message
				m_View.showMessageBox(Resources.findStringById(R.string.warning), m_Response.getExceptionMessage());
				break;

			default:
				break;
			}

		}

	}
	public void onClickDay(Date milliseconds)
	{
		// Stored even when no response exists yet, so the next refresh starts from the clicked
		// day.
		m_startDate=milliseconds.getTime();
		Calendar cal=Calendar.getInstance(UTCDateTime.UTC_TIMEZONE);

		cal.setTime(milliseconds);

		// Before the first response, a click only records the date; nothing is fetched or redrawn.
		if (m_Response != null)
		{
			//a date in another month is selected: fetch that month
			if(m_Response.getCalculator().getCurrent().getTime().getMonth()!=milliseconds.getMonth())

			{   //updates the calendarcalculator and makes a refresh service call
				// The month differs, so the shown data is stale. Move the calculator and fetch
				// that month; onClickRefresh then reapplies m_startDate, which is this same day.
				m_CalendarCalucator.setCurrent(cal);

				onClickRefresh();

			}
			else
			{   //refreshes the view on selection of a date in the shown month
				// Same month: the loaded data already covers the day, so both calculators are
				// moved and the view is redrawn without a service call.
				m_Response.getCalculator().setCurrent(cal);
				// Keeps the presenter's calculator in step so month navigation and the day view
				// start from the selected day.
				m_CalendarCalucator.getCurrent().setTimeInMillis(milliseconds.getTime());
				m_View.updateView(m_Response, m_isConnected);
			}

		}
	}

	/**
	 *  Opens setings screen
	 */
	public void onClickSettings()
	{
		m_View.startActivity(SettingsActivity.class);

	}


	/**
	 * Switches to the next month on the view
	 */
	public void onClickNextMonth()
	{
		m_CalendarCalucator.nextMonth();
		// Uses update() rather than onClickRefresh(), because a refresh would reset the calculator
		// to m_startDate and undo the month step.
		update();

	}

	/**
	 * Switches to the previous month on the view
	 */
	public void onClickPreviousMonth()
	{
		m_CalendarCalucator.previousMonth();
		update();
	}

	/**
	 * Refreshes the view
	 */
	public void onClickRefresh()
	{

		//Set the calendarcalculator calendar instance to the last selected date

		if(m_startDate!=null && m_startDate!=0)
			m_CalendarCalucator.getCurrent().setTimeInMillis(m_startDate);

		// The request carries the calculator itself, so its current time decides which month the
		// service loads.
		CalendarMonthRequest request = new CalendarMonthRequest(CalendarMonthRequestType.REFRESH, m_CalendarCalucator);
		startService(ServiceIntentType.CALENDARMONTH_ACTIVITY, request);
		m_View.showProgressDialog();

	}

	/**
	 *  Opens day view
	 */
	public void onClickDayView()
	{
		// The day view opens on the calculator's current day. This screen is finished, not kept on
		// the back stack.
		Intent intent = IntentFactory.createInstance(getContext(), DayViewActivity.class, m_CalendarCalucator.getCurrent().getTimeInMillis());
		m_View.startActivity(intent);
		m_View.finish();
	}

	/**
	 * Opens profile view
	 */
	public void onClickProfile()
	{
		Intent intent = IntentFactory.createInstanceBack(ProfileActivity.class);
		m_View.startActivity(intent);
		m_View.finish();
	}

	/**
	 * Calls services to fetch calendar details for the selected date
	 */
	private void update()
	{
		CalendarMonthRequest request = new CalendarMonthRequest(CalendarMonthRequestType.REFRESH, m_CalendarCalucator);
		startService(ServiceIntentType.CALENDARMONTH_ACTIVITY, request);
		m_View.showProgressDialog();
	}

	/**
	 * Handles on click of back button event from calendar view
	 */
	public void onClickBack()
	{
	}

	/**
	 * Handles on back press  button pressed event from device
	 */
	@Override
	public void onBackPressed()
	{

		//Closes the calendar activity
		m_View.finish();

	}

	/**
	 * Handles a click on an item from the list displayed below calendar
	 */
	public void onClickItem(int position)
	{
		// Needs a response. Items are those of the day currently selected in the response's
		// calculator, and position must index that day's list.
		List<EntryBase> list=m_Response.getList().getList(m_Response.getCalculator().getCurrent().getTimeInMillis());

		// Items are matched by exact class, so a subclass of Entry, TravelEntry or Attachment
		// opens nothing.
		EntryBase entryBase = list.get(position);

		//if item clicked is an entry
		if (entryBase.getClass() == Entry.class)
		{
			Entry m_entry = (Entry) entryBase;
			Intent intent = IntentFactory.createInstance(getContext(), WhereAboutActivity.class,m_entry);
			m_View.startActivity(intent);
		}
		//if item clicked is a travel-entry
		else if(entryBase.getClass() == TravelEntry.class)
		{
			Intent intent = IntentFactory.createInstance(getContext(),NewTravelEntryActivity.class,entryBase);
			m_View.startActivity(intent);
		} //if item clicked is an attachment
		else if(entryBase.getClass() == Attachment.class)
		{
			Intent intent = IntentFactory.createInstance(getContext(),NewAttachmentActivity.class,entryBase);
			m_View.startActivity(intent);
		}
	}

	//Opens new entry view for the selected date
	@Override
	public void onNewEntry() 
	{
		// m_startDate can still be null here if no response or day click has happened yet.
		Intent intent = IntentFactory.createInstance(getContext(), NewEntryActivity.class, m_startDate);
		m_View.startActivity(intent);

	}

	@Override
	public void onNewTravelEntry() 
	{
		Intent intent = IntentFactory.createInstance(getContext(), NewTravelEntryActivity.class, m_startDate);
		m_View.startActivity(intent);

	}

	/**
	 * Opens new entry view on click of new entry on actionbar
	 */
	public void onClickNewEntry()
	{
		Intent intent = IntentFactory.createInstanceBack(NewEntryActivity.class);
		m_View.startActivity(intent);

	}

	//Opens the create attachment view
	@Override
	public void onNewAttachment() 
	{
		Intent intent = IntentFactory.createInstanceBack(NewAttachmentActivity.class);
		m_View.startActivity(intent);

	}

	public void onClickHome()
	{
		m_View.startActivity(HomeActivity.class);
		m_View.finish();
	}

	@Override
	public void onChangeNetworkConnection(boolean isConnected)
	{   //Stores the new connection state
		// The state is always stored; the view is redrawn only once a response exists.
		m_isConnected = isConnected;
		//refresh view
		if (m_Response != null)
			m_View.updateView(m_Response, m_isConnected);
	}
	/**
	 * Needs a response. Only NotSubmitted gives false; Submitted falls through to the default.
	 */
	public boolean isQuarterStatusSubmitted() {
		boolean result = false;
		switch (m_Response.getQuarterStatus()) {
		case NotSubmitted:
			result = false;
			break;
		case Submitted:
			/*
			 * every other status counts as submitted
			 */
		default:
			result = true;
			break;
		}

		return result;
	}

}
