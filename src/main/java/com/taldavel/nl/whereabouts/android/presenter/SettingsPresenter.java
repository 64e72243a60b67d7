/*
 * Drives the settings screen. Each resume asks the service for the available localizations behind
 * a progress dialog, and the reply fills the view with the stored preferences, the keys and the
 * language list. The notification and day-view toggles write straight to SettingsPreferences,
 * while reminder, passcode and agreement open other screens. Choosing a language stores the new
 * locale and starts a localization request, and its reply refreshes the view again.
 */
package com.taldavel.nl.whereabouts.android.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.taldavel.nl.whereabouts.android.activity.AgreeTermsConditionActivity;
import com.taldavel.nl.whereabouts.android.activity.CalendarMonthActivity;
import com.taldavel.nl.whereabouts.android.activity.DayViewActivity;
import com.taldavel.nl.whereabouts.android.activity.HomeActivity;
import com.taldavel.nl.whereabouts.android.activity.ProfileActivity;
import com.taldavel.nl.whereabouts.android.activity.ReminderActivity;
import com.taldavel.nl.whereabouts.android.activity.SetPincodeActivity;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.content.IntentFactory;
import com.taldavel.nl.whereabouts.android.entity.ILifetime;
import com.taldavel.nl.whereabouts.android.preference.SettingsPreferences;
import com.taldavel.nl.whereabouts.android.service.ServiceIntentType;
import com.taldavel.nl.whereabouts.android.service.entity.AvailableLocalizationRequest;
import com.taldavel.nl.whereabouts.android.service.entity.AvailableLocalizationResponse;
import com.taldavel.nl.whereabouts.android.service.entity.LocalizationRequest;
import com.taldavel.nl.whereabouts.android.service.entity.LocalizationResponse;
import com.taldavel.nl.whereabouts.android.view.ISettingsView;

import java.util.List;
import java.util.Locale;

public class SettingsPresenter extends PresenterBase<ISettingsView> implements ILifetime {

	/**
	 * Language names and their keys from the last OK availability reply. Both stay null until that
	 * reply arrives, and they are passed to the view as they stand.
	 */
	private List<String> m_Localization;
	private List<String> m_keys;

	/**
	 * Created in onCreate, so every handler that reads or writes preferences needs onCreate to
	 * have run first.
	 */
	private SettingsPreferences m_settingsPrefs;

	public SettingsPresenter(Context context, ISettingsView view) {
		super(context, view);
	}

	@Override
	public void onCreate(Bundle savedInstanceState, Intent intent) {
		m_settingsPrefs = new SettingsPreferences();
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResume() {
		// Finishing the view does not return from this method, so the localization request below
		// is still sent.
		if (WhereAboutsApplication.isQuit) {
			m_View.finish();
		}
		// Requested on every resume rather than once, so coming back from the reminder or pincode
		// screen reloads the language list.
		startService(ServiceIntentType.SETTINGS_ACTIVITY, new AvailableLocalizationRequest());
		m_View.showProgressDialog();


	}

	@Override
	public void onPause() {
	}

	@Override
	protected void onHandleMessage(Message message) {
		// The dialog is hidden for every message, whatever its type, before the response is
		// examined.
		m_View.hideProgressDialog();

		if (message.obj instanceof AvailableLocalizationResponse) {

			AvailableLocalizationResponse rsp = (AvailableLocalizationResponse) message.obj;
			switch (rsp.getResponseType()) {
			case OK:
				
				// The lists are kept so later refreshes, including the one after a language
				// change, can reuse them without another request.
				m_Localization = rsp.getLauguages();
				m_keys = rsp.getKeys();
				m_View.updateView(m_settingsPrefs, m_keys, m_Localization);
				break;

			case EXCEPTION:
				m_View.showMessageBox("Exception", rsp.getExceptionMessage());
				break;
			default:
				break;
			}
		}

		// This is the reply to the request sent from setLocal; on OK the view is redrawn with the
		// lists already held.
		if (message.obj instanceof LocalizationResponse) {
			LocalizationResponse rsp = (LocalizationResponse) message.obj;
			if (rsp != null) {
				switch (rsp.getResponseType()) {
				case OK:
					m_View.updateView(m_settingsPrefs, m_keys, m_Localization);
					break;

				case EXCEPTION:
					m_View.showMessageBox("Exception", rsp.getExceptionMessage());
					break;
				default:
					break;
				}
			}
		}

		// Runs after both branches for every message, so the view is also redrawn after an
		// exception or an unrelated message.
		m_View.updateView(m_settingsPrefs, m_keys, m_Localization);

	}

	/**
	 * Back always leads to the home screen, which also finishes this one.
	 */
	@Override
	public void onBackPressed() {
		this.onClickHome();
	}

	/**
	 * Written straight to the preferences, with no service call.
	 */
	public void onNotification(boolean checked) {
		m_settingsPrefs.setNotifications(checked);
	}

	public void onReminder(boolean checked) {
		Intent intent = IntentFactory.createInstanceBack(ReminderActivity.class);
		m_View.startActivity(intent);
	}

	public void onPasscodLock(boolean checked) {
		Intent intent = IntentFactory.createInstanceBack(SetPincodeActivity.class);
		m_View.startActivity(intent);
	}

	public void onDayview(boolean checked) {
		m_settingsPrefs.setDayview(checked);
	}

	/**
	 * Expects a tag of the form language-country: "nl-NL" splits into "nl" and "NL" and becomes
	 * Locale("nl", "NL"). A string with no hyphen makes loc[1] throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setLocal(String lang) {
		String[] loc = lang.split("-");
		Locale local = new Locale(loc[0], loc[1]);

		m_settingsPrefs.setLocal(local);

		startService(ServiceIntentType.LOCALIZATION_ACTIVITY, new LocalizationRequest());
		m_View.showProgressDialog();
		// The view is redrawn at once with the current lists, and again when the
		// LocalizationResponse arrives.
		m_View.updateView(m_settingsPrefs, m_keys, m_Localization);

	}

	public void onDateAgrrement() {
		String fromSettings = "from settings";
		// The marker string goes into the intent as its data for the agreement screen.
		Intent intent = IntentFactory.createInstanceBack(getContext(),
				AgreeTermsConditionActivity.class, fromSettings);
		m_View.startActivity(intent);
	}

	public void onClickCalendarMonth() {
		// Reads a fresh SettingsPreferences instance instead of the field. A set day-view flag
		// opens the day view, otherwise the month calendar opens.
		SettingsPreferences pref = new SettingsPreferences();
		if (pref.getDayview()) {
			m_View.startActivity(DayViewActivity.class);
		} else {
			m_View.startActivity(CalendarMonthActivity.class);
		}
		m_View.finish();
	}

	public void onClickProfile() {
		m_View.startActivity(ProfileActivity.class);
		m_View.finish();
	}

	public void onClickSettings() {

	}

	public void onClickHome() {
		m_View.startActivity(HomeActivity.class);
		m_View.finish();
	}
	@Override
	public void onChangeNetworkConnection(boolean isConnected) {
		m_isConnected = isConnected;
	}
}
