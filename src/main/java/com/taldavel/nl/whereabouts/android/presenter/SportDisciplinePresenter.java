/*
 * Loads the sport discipline list for its screen. onCreate starts the service request and shows a
 * progress dialog. The matching response hides the dialog and hands the sport profile list to the
 * view.
 */
package com.taldavel.nl.whereabouts.android.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.service.ServiceIntentType;
import com.taldavel.nl.whereabouts.android.service.entity.SportDisciplineRequest;
import com.taldavel.nl.whereabouts.android.service.entity.SportDisciplineResponse;
import com.taldavel.nl.whereabouts.android.view.ISportDisciplineView;

public class SportDisciplinePresenter extends
		PresenterBase<ISportDisciplineView> {

	public SportDisciplinePresenter(Context context, ISportDisciplineView view) {
		super(context, view);
		m_View = view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState, Intent intent) {
		startService(ServiceIntentType.SPORTDISCIPLINE_ACTIVITY,
				new SportDisciplineRequest());
		m_View.showProgressDialog();

	}

	public void onResume() {
		// When the application is quitting, the screen closes on resume.
		if (WhereAboutsApplication.isQuit) {
			m_View.finish();
		}
	}

	@Override
	protected void onHandleMessage(Message message) {
		// Only this response type hides the dialog, so any other message leaves it showing and
		// changes nothing.
		if (message.obj instanceof SportDisciplineResponse) {
			m_View.hideProgressDialog();
			SportDisciplineResponse result = (SportDisciplineResponse) message.obj;
			m_View.updateView(result
					.getSportProfileList());
		}
	}

	public void onClickBack() {
		m_View.finish();
	}

	@Override
	public void onBackPressed() {
		m_View.finish();
	}

	@Override
	public void onChangeNetworkConnection(boolean isConnected) {
		m_isConnected = isConnected;
	}
}
