/*
 * Shows one notification in read-only form. onCreate binds four value views and four labels, then
 * gives the saved state and launching intent to a NotificationPresenter. The presenter supplies
 * the notification back through updateView. Resume, back and network-change events are forwarded
 * to that presenter.
 */
package com.taldavel.nl.whereabouts.android.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.json.entity.Notification;
import com.taldavel.nl.whereabouts.android.presenter.NotificationPresenter;
import com.taldavel.nl.whereabouts.android.view.INotificationView;

public class NotificationActivity extends ActivityBase implements INotificationView {
	
	private NotificationPresenter m_Presenter;
			
	private TextView m_datetimevalue;
	private TextView m_sendervalue;
	private TextView m_subjectvalue;		
	private TextView m_contentvalue;	

	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState, 7);
		setContentView(R.layout.notification_activity);		
		// Registers the progress dialog with ActivityBase, reusing the demographic wait text.
		setProgressDialog(R.string.demographic_wait,this);
		m_Presenter = new NotificationPresenter(getBaseContext(), this);
		// The presenter is created and started before the value views are looked up.
		m_Presenter.onCreate(savedInstanceState, getIntent());
		
		m_datetimevalue = (TextView)findViewById(R.id.notification_textview_datetimevalue);
		m_sendervalue = (TextView)findViewById(R.id.notification_textview_sendervalue);
		m_subjectvalue = (TextView)findViewById(R.id.notification_textview_subjectvalue);
		m_contentvalue = (TextView)findViewById(R.id.notification_textview_contentvalue);		
		
		// Label views only: the ActivityBase overload pairs each id with its string resource, and
		// the result is not kept.
		findViewById(R.id.notification_textview_datetimeLabel,
				R.string.notifications_datetime, TextView.class);	
		
		findViewById(R.id.notification_textview_senderLabel,
				R.string.notifications_sender, TextView.class);
		
		findViewById(R.id.notification_textview_subjectLabel,
				R.string.notifications_subject, TextView.class);
		
		findViewById(R.id.notification_textview_contentLabel,
				R.string.notifications_message, TextView.class);
		
	}
	
	@Override
	protected void onResume() {		
		super.onResume();
		m_Presenter.onResume();
	}
	@Override
	public void onBackPressed() { 
		// super.onBackPressed is not called, so the presenter decides how the screen closes.
		m_Presenter.onBackPressed();				 	    
    }
	@Override
	public void updateView(Notification notification) {
		// A null notification leaves the previously shown values in place.
		if(notification != null) {
			// Uses the application's full formatDateTime, unlike the short form used for travel
			// entry dates.
			m_datetimevalue.setText(WhereAboutsApplication.getCultureInfo().formatDateTime(notification.datetime));
			m_sendervalue.setText(notification.sender);
			m_subjectvalue.setText(notification.subject);
			m_contentvalue.setText(notification.body);
		}
	}	

	/**
	 * When the network connection is changed
	 * @param isConnected
	 */
	@Override
	public void onChangeNetworkConnection(boolean isConnected) {
		// Base handling first, then the presenter is notified.
		super.onChangeNetworkConnection(isConnected);
		this.m_Presenter.onChangeNetworkConnection(isConnected);
	}
	
}
