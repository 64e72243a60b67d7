/*
 * Presents a welcome screen whose creation clears the application's new-user flag. The settings
 * and skip buttons each open another screen and then finish this one, and cancel only finishes it.
 * Resume also finishes it when the application-wide quit flag is set.
 */
package com.taldavel.nl.whereabouts.android.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.taldavel.nl.whereabouts.android.activity.HomeActivity;
import com.taldavel.nl.whereabouts.android.activity.SettingsActivity;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.entity.ILifetime;
import com.taldavel.nl.whereabouts.android.view.IWelcomeView;

public class WelcomePresenter extends PresenterBase<IWelcomeView> implements ILifetime {

	public WelcomePresenter(Context _Context, IWelcomeView _view) {
		super(_Context, _view);
		m_View = _view;
	}

	@Override
	protected void onHandleMessage(Message msg) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState, Intent intent) {
		// Cleared on create, before any button is pressed, so leaving by settings, skip or cancel
		// all leave it false.
		WhereAboutsApplication.isNewUser = false;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResume() {
		if (WhereAboutsApplication.isQuit) {
			m_View.finish();
		}
	}

	@Override
	public void onPause() {
	}

	public void onClickCancel() {
		m_View.finish();
	}

	public void onChangeNetworkConnection(boolean hasConnection) {
		m_isConnected = hasConnection;
	}

	public void onClickSettings() {
		// Each exit path starts the next screen first and then finishes this one.
		m_View.startActivity(SettingsActivity.class);
		m_View.finish();
	}

	public void onClickSkip() {
		m_View.startActivity(HomeActivity.class);
		m_View.finish();
	}

	/**
	 * Empty, so back presses routed here change nothing.
	 */
	public void onBackPressed() {
	}

}
