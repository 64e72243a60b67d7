/*
 * Drives a single-day view of entries. Each navigation or refresh sends a DayViewRequest for the
 * current day to a service and shows a progress dialog. onHandleMessage hides the dialog and, on
 * success, stores the returned list, date and last update time and hands them to the view.
 * m_Calendar holds the day being shown and is rebuilt from every successful response. m_Response
 * is set by any day-view response, and m_startDate only by a successful one; they later feed the
 * quarter-status check and new entries. Menu and click handlers start other activities, and
 * several of them also finish this one.
 */
package com.taldavel.nl.whereabouts.android.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.activity.CalendarMonthActivity;
import com.taldavel.nl.whereabouts.android.activity.HomeActivity;
import com.taldavel.nl.whereabouts.android.activity.NewAttachmentActivity;
import com.taldavel.nl.whereabouts.android.activity.NewEntryActivity;
import com.taldavel.nl.whereabouts.android.activity.NewTravelEntryActivity;
import com.taldavel.nl.whereabouts.android.activity.ProfileActivity;
import com.taldavel.nl.whereabouts.android.activity.SettingsActivity;
import com.taldavel.nl.whereabouts.android.activity.WhereAboutActivity;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.content.IntentFactory;
import com.taldavel.nl.whereabouts.android.core.NotTime;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.entity.ILifetime;
import com.taldavel.nl.whereabouts.android.json.entity.Attachment;
import com.taldavel.nl.whereabouts.android.json.entity.Entry;
import com.taldavel.nl.whereabouts.android.json.entity.EntryBase;
import com.taldavel.nl.whereabouts.android.json.entity.TravelEntry;
import com.taldavel.nl.whereabouts.android.service.ServiceIntentType;
import com.taldavel.nl.whereabouts.android.service.entity.DayViewRequest;
import com.taldavel.nl.whereabouts.android.service.entity.DayViewResponse;
import com.taldavel.nl.whereabouts.android.view.IDayViewView;

import java.util.Calendar;
import java.util.List;

public class DayViewPresenter extends PresenterBase<IDayViewView> implements INewEntryDialogEvents, ILifetime
{
  private long m_LastUpdatetime;
  private List<EntryBase> m_List;
  private Calendar m_Calendar;
  private Long m_startDate;
  DayViewResponse m_Response;

  public DayViewPresenter(Context context, IDayViewView view)
  {
    super(context, view);
    this.m_View = view;
  }

  public void onNextDay()
  {
    // The calendar is shifted before the request is sent. After an OK response it is replaced by
    // the date the service returns.
    m_Calendar.add(Calendar.DAY_OF_MONTH, 1);
    update(false);
  }

  public void onPreviousDay()
  {
    m_Calendar.add(Calendar.DAY_OF_MONTH, -1);
    update(false);
  }

  @Override
  public void onCreate(Bundle savedInstanceState, Intent intent)
  {
    // The date is optional. Without it the calendar is a fresh one from
    // UTCDateTime.getUTCCalendar().
    Long date = IntentFactory.getData(intent, Long.class);
    if (date != null)
    {
      m_Calendar = UTCDateTime.getUTCCalendar();
      m_Calendar.setTimeInMillis(date);
    } else
    {
      m_Calendar = UTCDateTime.getUTCCalendar();
    }
    // Sends a non-refresh request. onResume follows with a refresh request, so the first display
    // sends two requests.
    update(false);
  }

  @Override
  public void onStart()
  {}

  @Override
  public void onResume()
  {
    if (WhereAboutsApplication.isQuit)
    {
      m_View.finish();
    } else
    {
      onClickRefresh();
    }
  }

  @Override
  public void onPause()
  {}

  public boolean onOptionsItemSelected(MenuItem item)
  {
    // Always true, so every menu item, including ones no case handles, is reported as handled.
    boolean result = true;
    switch (item.getItemId())
    {
    case R.id.dayview_menu_profile:
      this.m_View.startActivity(ProfileActivity.class);
      m_View.finish();
      break;
    case R.id.dayview_menu_settings: 
      this.m_View.startActivity(SettingsActivity.class);
      m_View.finish();
      break;
    default:
      break;
    }
    return result;
  }

  @Override
  protected void onHandleMessage(Message msg)
  {

    // The dialog is hidden before the type check, so any message ends the wait, even one that is
    // not a DayViewResponse.
    m_View.hideProgressDialog();

    if (msg.obj instanceof DayViewResponse)
    {
      m_Response = (DayViewResponse) msg.obj;
      switch (m_Response.getResponseType())
      {
      case OK:
        // Response received from server.
        m_List = m_Response.getList();
        // The calendar is rebuilt from the response date instead of being kept, so the view shows
        // the day the service actually answered for.
        m_Calendar = UTCDateTime.getUTCCalendar();
        m_Calendar.setTimeInMillis(m_Response.getDate());
        m_LastUpdatetime = m_Response.getLastUpdatetime();
        m_View.updateView(m_List, m_Calendar, UTCDateTime.getUTCCalendar(m_LastUpdatetime), m_isConnected);
        this.m_startDate = m_Response.getDate();

        break;
      case DATABASE_EXCEPTION:
        // Setting this global flag makes every presenter that checks it in onResume finish, which
        // closes the remaining screens one by one.
        WhereAboutsApplication.isQuit = true;
        m_View.finish();
        break;
      case EXCEPTION:
        m_View.showMessageBox(Resources.findStringById(R.string.warning), m_Response.getExceptionMessage());
        break;
      default:
        break;
      }
    }
  }

  public void onClickBack()
  {
    m_View.finish();
  }

  @Override
  public void onBackPressed()
  {
    m_View.finish();
  }

  private void update(boolean refresh)
  {
    // The request carries the day's millis passed through NotTime.setNoTime, plus a refresh flag.
    // The flag is false for onCreate and day navigation, true for onResume and the refresh button,
    // and equal to the connection state on a network change.
    startService(ServiceIntentType.DAYVIEW_ACTIVITY, new DayViewRequest(NotTime.setNoTime(m_Calendar.getTimeInMillis()), refresh));
    m_View.showProgressDialog();
  }

  public void onClickItem(int position)
  {
    final EntryBase entryBase = m_List.get(position);
    Intent intent;

    // The classes are compared exactly, so a subclass of any of these types matches no branch and
    // the click does nothing.
    if (entryBase.getClass() == Entry.class)
    {
      intent = IntentFactory.createInstance(getContext(), WhereAboutActivity.class, entryBase);
      this.m_View.startActivity(intent);
    } else if (entryBase.getClass() == TravelEntry.class)
    {
      intent = IntentFactory.createInstance(getContext(), NewTravelEntryActivity.class, entryBase);
      this.m_View.startActivity(intent);
    } else if (entryBase.getClass() == Attachment.class)
    {
      intent = IntentFactory.createInstance(getContext(), NewAttachmentActivity.class, entryBase);
      this.m_View.startActivity(intent);
    }
  }

  public void onClickCalendarMonth()
  {
    this.m_View.startActivity(CalendarMonthActivity.class);
    m_View.finish();
  }

  public void onClickProfile()
  {
    // Unlike the menu path, this builds its intent with createInstanceBack before finishing this
    // screen.
    Intent intent = IntentFactory.createInstanceBack(ProfileActivity.class);
    this.m_View.startActivity(intent);
    m_View.finish();
  }

  public void onClickSettings()
  {
    this.m_View.startActivity(SettingsActivity.class);
  }

  public void onClickHome()
  {
    this.m_View.startActivity(HomeActivity.class);
    m_View.finish();
  }

  public void onClickCalendarView()
  {
    onClickCalendarMonth();
  }

  public void onClickRefresh()
  {
    update(true);
  }

  @Override
  public void onNewAttachment()
  {
    Intent attachmenIntent = IntentFactory.createInstanceBack(NewAttachmentActivity.class);
    m_View.startActivity(attachmenIntent);
  }

  @Override
  public void onNewEntry()
  {
    // m_startDate is only assigned by an OK response. Until then this passes null as the intent
    // data.
    Intent intent = IntentFactory.createInstance(getContext(), NewEntryActivity.class, this.m_startDate);
    m_View.startActivity(intent);
  }

  @Override
  public void onNewTravelEntry()
  {
    Intent intent = IntentFactory.createInstance(getContext(), NewTravelEntryActivity.class, this.m_startDate);
    m_View.startActivity(intent);
  }

  @Override
  public void onChangeNetworkConnection(boolean isConnected)
  {
    this.m_isConnected = isConnected;
    // Regaining the connection triggers a refresh request, and losing it triggers a non-refresh
    // one.
    update(this.m_isConnected);
  }

  public boolean isQuarterStatusSubmitted()
  {
    // Requires a DayViewResponse to have arrived so that m_Response is set. Only NotSubmitted
    // counts as not submitted; every other status returns true.
    switch (m_Response.getQuarterStatus())
    {
    case NotSubmitted:
      return false;
    default:
      return true;
    }
  }
}
