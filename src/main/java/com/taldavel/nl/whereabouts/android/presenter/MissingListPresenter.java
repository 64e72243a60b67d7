/*
 * Shows the missing items for the current quarter. Every resume or refresh computes the quarter's
 * start and end from a UTC calendar, sends them in a request and shows a progress dialog. An OK
 * response stores the list and the quarter status and redraws the view. Any other response type
 * shows its exception message in a message box. While connected, tapping an item opens a detail
 * screen chosen by the item's code. A connectivity change redraws the view with the stored data.
 */
package com.taldavel.nl.whereabouts.android.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.activity.MissingMailingAddressActivity;
import com.taldavel.nl.whereabouts.android.activity.MissingReasonActvity;
import com.taldavel.nl.whereabouts.android.content.IntentFactory;
import com.taldavel.nl.whereabouts.android.core.QuarterCalculator;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.json.entity.QuarterStatusType;
import com.taldavel.nl.whereabouts.android.service.ServiceIntentType;
import com.taldavel.nl.whereabouts.android.service.entity.MissingGroup;
import com.taldavel.nl.whereabouts.android.service.entity.MissingGroupList;
import com.taldavel.nl.whereabouts.android.service.entity.MissingListRequest;
import com.taldavel.nl.whereabouts.android.service.entity.MissingListResponse;
import com.taldavel.nl.whereabouts.android.view.IMissingListView;

import java.util.Calendar;

public class MissingListPresenter extends PresenterBase<IMissingListView> {

	private MissingGroupList m_MissingList;
	private QuarterStatusType QuarterStatus;

	public MissingListPresenter(IMissingListView view, Context context) {
		super(context, view);
	}

	private void startService() {
		// QuarterCalculator turns the current UTC time into the quarter's from and to bounds,
		// which are sent as epoch milliseconds.
		Calendar calendar = UTCDateTime.getUTCCalendar();
		QuarterCalculator cal = new QuarterCalculator(calendar);


		startService(ServiceIntentType.MISSINGLIST_ACTIVITY, new MissingListRequest(cal
				.getFrom().getTimeInMillis(), cal.getTo().getTimeInMillis()));

		// The dialog is hidden in the OK branch of onHandleMessage. The other branch shows a
		// message box.
		m_View.showProgressDialog();
	}

	@Override
	public void onCreate(Bundle savedInstanceState, Intent intent) {

	}

	public void onResume() {
		// The list is fetched again on every resume, including when the user comes back from a
		// detail screen.
		startService();
	}

	@Override
	public void onBackPressed() {
		m_View.finish();
	}

	@Override
	protected void onHandleMessage(Message msg) {

		if (msg.obj instanceof MissingListResponse) {
			MissingListResponse m_Response = (MissingListResponse) msg.obj;

			switch (m_Response.getResponseType()) {
			case OK:
				m_MissingList = m_Response.getMissingList();
				// The status is kept along with the list so that onChangeNetworkConnection can
				// redraw the view without a new request.
				QuarterStatus = m_Response.getQuarterStatusType();
				
				m_View.updateView(m_MissingList, QuarterStatus, m_isConnected);
				m_View.hideProgressDialog();
				break;

			default:
				m_View.showMessageBox(Resources
						.findStringById(R.string.error_message_title),
						m_Response.getExceptionMessage());
				break;
			}
		}
	}

	public void onClickRefresh() {
		startService();
	}

	public void onClickItem(int item) {
		
		// Taps are ignored while offline.
		if (m_isConnected) {
			Intent intent = null;
			// The index refers to the list from the last OK response.
			MissingGroup selectItem = m_MissingList.get(item);

			// Code 305 opens the mailing-address screen and codes 303 and 304 open the reason
			// screen. Any other code opens nothing.
			if (selectItem.getCode() == 305L) {
				intent = IntentFactory.createInstance(getContext(),
						MissingMailingAddressActivity.class, selectItem);
			} else if (selectItem.getCode() == 303L
					|| selectItem.getCode() == 304L) {
				intent = IntentFactory.createInstance(getContext(),
						MissingReasonActvity.class, selectItem);
			}
			if (intent != null) {
				m_View.startActivity(intent);
			}
		}
	}



	@Override
	public void onChangeNetworkConnection(boolean isConnected) {

		m_isConnected = isConnected;
		// Redraws with the stored data. Before the first OK response arrives, both values are
		// still null.
		m_View.updateView(m_MissingList, QuarterStatus, m_isConnected);
	}


}
