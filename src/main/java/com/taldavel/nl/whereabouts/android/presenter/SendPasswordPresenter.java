/*
 * Shows a text message passed in by the launching intent and, on confirmation, sends the user to
 * the login screen. onCreate reads the string once and onResume shows it again each time the
 * screen returns. onOk opens LoginActivity and closes this screen.
 */
package com.taldavel.nl.whereabouts.android.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.taldavel.nl.whereabouts.android.activity.LoginActivity;
import com.taldavel.nl.whereabouts.android.content.IntentFactory;
import com.taldavel.nl.whereabouts.android.entity.ILifetime;
import com.taldavel.nl.whereabouts.android.view.ISendPasswordView;

public class SendPasswordPresenter extends PresenterBase<ISendPasswordView>
		implements ILifetime {

	private String m_message;

	public SendPasswordPresenter(Context context, ISendPasswordView view) {
		super(context, view);
		m_View = view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState, Intent intent) {
		// IntentFactory.getData takes the intent payload as a String, which is kept for later
		// resumes.
		m_message = IntentFactory.getData(intent, String.class);
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResume() {
		m_View.updateView(m_message);
	}

	@Override
	public void onPause() {
	}

	@Override
	protected void onHandleMessage(Message message) {
	}

	@Override
	public void onBackPressed() {
		m_View.finish();
	}

	/**
	 * Login is started before this screen finishes, so login is what the user sees next.
	 */
	public void onOk() {
		m_View.startActivity(LoginActivity.class);
		m_View.finish();
	}

	@Override
	public void onChangeNetworkConnection(boolean isConnected) {
		m_isConnected = isConnected;
	}

}
