/*
 * Shows the notifications for the current quarter in a list and sends item clicks, back presses
 * and network changes to a NotificationListPresenter. The presenter gets this activity as its list
 * view and item view, and pushes data back through updateView, which refills the adapter and sets
 * the period label. List rows are drawn by a NotificationViewArrayAdapter whose DisplayFactory
 * maps the Notification type to a NotificationDisplay formatter. Each onResume asks the presenter
 * to act again, so the list follows the presenter's current state.
 */
package com.taldavel.nl.whereabouts.android.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.core.QuarterCalculator;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.json.entity.Notification;
import com.taldavel.nl.whereabouts.android.presenter.NotificationListPresenter;
import com.taldavel.nl.whereabouts.android.view.INotificationListView;
import com.taldavel.nl.whereabouts.android.view.IitemView;
import com.taldavel.nl.whereabouts.android.widget.DisplayFactory;
import com.taldavel.nl.whereabouts.android.widget.NotificationDisplay;
import com.taldavel.nl.whereabouts.android.widget.NotificationViewArrayAdapter;

import java.util.Calendar;
import java.util.List;

public class NotificationListActivity extends ActivityBase implements INotificationListView ,IitemView
{

	public static final String INTENT_DATA = "NotificationListActivity";
	private NotificationListPresenter	m_Presenter;
	private ListView						m_ListView;
	private NotificationViewArrayAdapter             m_ArrayAdapter;
	private TextView                        m_periodvalue;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Calls the base class's two-argument onCreate rather than super.onCreate(Bundle), so the
		// custom title and progress window features are requested along with the normal creation.
		onCreate(savedInstanceState, Window.FEATURE_CUSTOM_TITLE | Window.FEATURE_PROGRESS);
		DisplayFactory displayFactory = new DisplayFactory();
		setContentView(R.layout.notificationlist_activity);
		setProgressDialog(R.string.newentry_wait, this);

		// The activity is passed twice because the presenter's constructor takes it once as the
		// list view and once as the item view.
		m_Presenter = new NotificationListPresenter(this, this);
		setTitle(R.string.profile_textview_notifications);
		findViewById(R.id.notification_textview_periodlabel, R.string.missings_period, TextView.class);
		m_periodvalue = (TextView) findViewById(R.id.notification_textview_periodvalue);
		m_ListView = (ListView) findViewById(R.id.notification_listview);
		// The formatter is registered before the factory is handed to the adapter, so rows are
		// drawn with it from the start.
		displayFactory.registerTypeFormater(Notification.class, new NotificationDisplay());
    
        m_ArrayAdapter = new NotificationViewArrayAdapter(this, R.layout.list_tow_lines_image, displayFactory);
        m_ListView.setAdapter(m_ArrayAdapter);
        m_ListView.setOnItemClickListener(m_onNotificationItemClick);

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		m_Presenter.onResume();
	}

	/**
	 * Builds the period label from the UTCDateTime calendar's year and the quarter that
	 * QuarterCalculator derives from its millisecond time; a year Y with quarter 3 gives "Y - Q3".
	 */
	private String getQuarterName()
	{

		Calendar cal = UTCDateTime.getUTCCalendar();
		return cal.get(Calendar.YEAR) + " - Q" + QuarterCalculator.getQuarter(cal.getTimeInMillis());
	}

	private AdapterView.OnItemClickListener	m_onNotificationItemClick	= new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// Only the row position goes to the presenter, so it must resolve the notification
			// from its own copy of the list.
			m_Presenter.onClickItem(position);
		}
	};

	@Override
	public void updateView(List<Notification> list, boolean isConnected)
	{
		// Clearing first makes each call replace the rows instead of appending to them, so an
		// empty list leaves the screen empty.
		m_ArrayAdapter.clear();
		m_ArrayAdapter.addNotificationList(list);
		m_periodvalue.setText(getQuarterName());
    }



	@Override
	public void onBackPressed()
	{
		// super is not called, so the platform's default finish does not run; leaving the screen
		// is up to the presenter.
		m_Presenter.onBackPressed();
		
	}

    @Override
    public void onClickItem(int position)
    {
        // Goes to the same presenter method as a list-row tap, so both click paths behave alike.
        m_Presenter.onClickItem(position);
        
    }

    @Override
    public void onChangeNetworkConnection(boolean isConnected)
    {
        // The base class handles the change first, then the presenter gets the same flag.
        super.onChangeNetworkConnection(isConnected);
        m_Presenter.onChangeNetworkConnection(isConnected);
    }


   
}
