package com.taldavel.nl.whereabouts.android.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.content.IntentFactory;
import com.taldavel.nl.whereabouts.android.entity.ILifetime;
import com.taldavel.nl.whereabouts.android.json.entity.Notification;
import com.taldavel.nl.whereabouts.android.view.INotificationView;

/**
 * Notification presenter
 */
public class NotificationPresenter extends PresenterBase<INotificationView> implements ILifetime
{
	/**
	 * a reference to the notification
	 */
	private Notification m_notification;
	
	/**
	 * Constructor for the NotificationPresenter
	 * @param context the context of the activity
	 * @param view the notification interface
	 */
	public NotificationPresenter(Context context, INotificationView view)
	{
		super(context, view);
		m_View = view;
	}
	
	/**
	 * onCreate of the notification activity. Retrieve the notification from the Intent.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState, Intent intent)
	{
		// The notification is null when the intent carries none, and updateView then receives
		// null.
		m_notification = IntentFactory.getData(intent, Notification.class);
	}

	@Override
	public void onStart() {}

	/**
	 * onResume, update the view with the notification.
	 */
	@Override
	public void onResume()
	{
		// finish() only asks to close; the view is still updated below.
		if (WhereAboutsApplication.isQuit)
		{
			m_View.finish();
		}
		m_View.updateView(m_notification);
	}

	@Override
	public void onPause() {}

	/**
	 * This presenter starts no services, so there are no messages to handle.
	 */
	@Override
	protected void onHandleMessage(Message message) {}
	
	/**
	 * Click Back button. 
	 */
	public void onClickBack()
	{
		m_View.finish();
	}

	/**
	 * Onbackpressed, finish the view. 
	 */
	@Override
	public void onBackPressed()
	{
		m_View.finish();
	}	

	@Override
	public void onChangeNetworkConnection(boolean isConnected)
	{
		// The connection state is only stored; the view is not redrawn.
		this.m_isConnected = isConnected;
	}
}
