/*
 * Backs a settings screen for turning pincode locking on or off or changing the code. Each resume
 * refreshes the view from SettingsPreferences. Turning the lock off clears the preference and
 * sends a PINCODE_OFF request, while turning it on or changing it opens ResetPincodeActivity and
 * closes this screen. A SETPINCODE_OK or LOGIN_OK response returns to SettingsActivity.
 */
package com.taldavel.nl.whereabouts.android.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.taldavel.nl.whereabouts.android.activity.ResetPincodeActivity;
import com.taldavel.nl.whereabouts.android.activity.SettingsActivity;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.content.IntentFactory;
import com.taldavel.nl.whereabouts.android.entity.ILifetime;
import com.taldavel.nl.whereabouts.android.preference.SettingsPreferences;
import com.taldavel.nl.whereabouts.android.service.ServiceIntentType;
import com.taldavel.nl.whereabouts.android.service.entity.PincodeRequest;
import com.taldavel.nl.whereabouts.android.service.entity.PincodeRequestType;
import com.taldavel.nl.whereabouts.android.service.entity.PincodeResponse;
import com.taldavel.nl.whereabouts.android.view.ISetPincodeView;

public class SetPincodePresenter extends PresenterBase<ISetPincodeView> implements ILifetime {

	private SettingsPreferences m_settingsPrefs;
	
	public SetPincodePresenter(Context context, ISetPincodeView view) {
		super(context, view);
	}

	@Override
	public void onCreate(Bundle savedInstanceState, Intent intent) {
		m_settingsPrefs = new SettingsPreferences();
	}

	@Override
	protected void onHandleMessage(Message message) {
		if (message.obj instanceof PincodeResponse) {
			PincodeResponse result = (PincodeResponse) message.obj;
			switch (result.getResponseType()) {
			// SETPINCODE_OK falls through to LOGIN_OK; any other response type is ignored.
			case SETPINCODE_OK:

			case LOGIN_OK:
				m_View.startActivity(IntentFactory
						.createInstanceBack(SettingsActivity.class));
				m_View.finish();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Reports cancellation to the launching activity with an empty result intent.
		m_View.setResult(Activity.RESULT_CANCELED, new Intent());
		m_View.finish();
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onResume() {
		// finish() does not return, so the view is still refreshed below.
		if (WhereAboutsApplication.isQuit) {
			m_View.finish();
		}
		m_View.updateView(m_settingsPrefs);
	}

	@Override
	public void onPause() {

	}

	/**
	 * Unlike onChangePasscode, this leaves the lock preference unchanged and only hands over to
	 * the reset screen.
	 */
	public void onPasscodeOn() {
		m_View.startActivity(IntentFactory.createInstanceBack(ResetPincodeActivity.class));
		m_View.updateView(m_settingsPrefs);
		m_View.finish();
	}

	public void onPasscodeOff() {
		// The preference is cleared locally before the request is sent, so the view shows the lock
		// as off at once.
		m_settingsPrefs.setPincodeLock(false);
		m_View.updateView(m_settingsPrefs);
		// The PINCODE_OFF request carries an empty code string.
		startService(ServiceIntentType.PINCODE_ACTIVITY,
				new PincodeRequest(PincodeRequestType.PINCODE_OFF, ""));
	}

	public void onChangePasscode() {
		// The lock is marked on before the new code is entered on the reset screen.
		m_settingsPrefs.setPincodeLock(true);
		m_View.startActivity(IntentFactory.createInstanceBack(ResetPincodeActivity.class));
		m_View.updateView(m_settingsPrefs);
		m_View.finish();
	}
	
	@Override
	public void onChangeNetworkConnection(boolean isConnected) {
		m_isConnected = isConnected;		
	}
}
