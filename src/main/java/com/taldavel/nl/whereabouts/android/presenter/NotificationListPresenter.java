/*
 * Shows the list of notifications fetched by a background service and opens one when it is tapped.
 * Each resume and each refresh click sends a NotificationListRequest and shows a progress dialog.
 * onHandleMessage stores the returned list and passes it to the view, or shows an error box.
 * onClickItem indexes into that stored list, so it relies on an OK response having arrived first.
 */
package com.taldavel.nl.whereabouts.android.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.activity.NotificationActivity;
import com.taldavel.nl.whereabouts.android.content.IntentFactory;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.json.entity.Notification;
import com.taldavel.nl.whereabouts.android.service.ServiceIntentType;
import com.taldavel.nl.whereabouts.android.service.entity.NotificationListRequest;
import com.taldavel.nl.whereabouts.android.service.entity.NotificationListResponse;
import com.taldavel.nl.whereabouts.android.view.INotificationListView;

import java.util.List;

public class NotificationListPresenter extends PresenterBase<INotificationListView>
{
	/**
	 * Last list received with an OK response; positions passed to onClickItem index into it.
	 */
	private List<Notification> m_NotificationList;
	
	public NotificationListPresenter(INotificationListView view, Context context)
	{
		super(context, view);
	}
	
	private void startService()
	{
		// The dialog is hidden when the response arrives.
		startService(ServiceIntentType.NOTICIFATIONLIST_ACTIVITY, new NotificationListRequest());
		m_View.showProgressDialog();
	}

	public void onResume()
	{
		startService();
	}

	@Override
	public void onBackPressed()
	{
		m_View.finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState, Intent intent) {}

	public void onClickRefresh()
	{
		startService();
	}

	@Override
	protected void onHandleMessage(Message message)
	{
		if (message.obj instanceof NotificationListResponse)
		{
			NotificationListResponse msg;
			msg = (NotificationListResponse)message.obj;
			
			switch(msg.getResponseType())
			{

			case OK:
				m_NotificationList = msg.getNotificationList();
				m_View.updateView(m_NotificationList, this.m_isConnected);
				
				m_View.hideProgressDialog();
				break;

			// Any non-OK response keeps the previous list and shows the service's exception
			// message.
			default:
				m_View.showMessageBox( Resources.findStringById(R.string.error_message_title), msg.getExceptionMessage());
				break;
			}
		}
	}

	public void onClickItem(int item)
	{
		Notification selectItem = m_NotificationList.get(item);
		Intent intent = IntentFactory.createInstance(getContext(), NotificationActivity.class, selectItem);
		
		// The activity starts only when IntentFactory returned an intent for the selected
		// notification.
		if (intent != null)
		{
			m_View.startActivity(intent);
		}
	}

	@Override
	public void onChangeNetworkConnection(boolean isConnected)
	{
		// The flag is only stored here; the view receives it with the next list update.
		this.m_isConnected = isConnected;
	}
}
