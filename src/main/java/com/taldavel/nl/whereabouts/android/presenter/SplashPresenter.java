/*
 * Decides the first screen after launch. onCreate asks the service which sign-in path applies, and
 * the SplashResponse opens the pincode, login or change-password screen.
 */
package com.taldavel.nl.whereabouts.android.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.taldavel.nl.whereabouts.android.activity.ChangePasswordActivity;
import com.taldavel.nl.whereabouts.android.activity.LoginActivity;
import com.taldavel.nl.whereabouts.android.activity.PincodeActivity;
import com.taldavel.nl.whereabouts.android.entity.ILifetime;
import com.taldavel.nl.whereabouts.android.service.ServiceIntentType;
import com.taldavel.nl.whereabouts.android.service.entity.SplashRequest;
import com.taldavel.nl.whereabouts.android.service.entity.SplashResponse;
import com.taldavel.nl.whereabouts.android.view.ISplashView;

public class SplashPresenter extends PresenterBase<ISplashView> implements ILifetime {

	public SplashPresenter(Context context, ISplashView view) {
		super(context, view);
		m_View = view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState, Intent intent) {

		
			startService(ServiceIntentType.PINCODEORUSERNAMEPASSWORD_ACTIVITY,
					new SplashRequest());
		
		
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	protected void onHandleMessage(Message message) {
		if (message.obj instanceof SplashResponse) {
			SplashResponse s = (SplashResponse) message.obj;
			// Each routing case finishes the splash after starting the next screen, so back does
			// not return to it.
			switch (s.getResponseType()) {
			case PINCODE:
				m_View.startActivity(PincodeActivity.class);
				m_View.finish();
				break;
			case USERNAME_AND_PASSWORD:
				m_View.startActivity(LoginActivity.class);
				m_View.finish();
				break;
			case RESET_PASSWORD:
				m_View.startActivity(ChangePasswordActivity.class);
				m_View.finish();
				break;
			// Any other response type shows the response's exception message and leaves the splash
			// open, with no further request made.
			default:
				m_View.showMessageBox("Exception", s.getExceptionMessage());
				break;
			}

		}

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
