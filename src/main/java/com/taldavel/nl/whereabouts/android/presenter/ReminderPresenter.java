/*
 * Edits reminder settings. onCreate creates the SettingsPreferences store, onResume and the switch
 * handler push its stored values into the view, and the onClickSave overloads write a new
 * configuration and close the screen. Argument order picks the overload: (boolean, int) keeps the
 * mode flags, (int, boolean) selects a reminder before a time, and (int, int, boolean) selects a
 * daily reminder at an hour and minute. Every method that reads m_settingsPrefs needs onCreate to
 * have run first.
 */
package com.taldavel.nl.whereabouts.android.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.entity.ILifetime;
import com.taldavel.nl.whereabouts.android.preference.SettingsPreferences;
import com.taldavel.nl.whereabouts.android.view.IReminderView;

public class ReminderPresenter extends PresenterBase<IReminderView> implements ILifetime {

  private SettingsPreferences m_settingsPrefs;

  public ReminderPresenter(Context context, IReminderView view) {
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
  protected void onHandleMessage(Message message) {
  }

  @Override
  public void onResume() {
    // finish does not return early, so updateView still runs after the screen is asked to close.
    if (WhereAboutsApplication.isQuit) {
      m_View.finish();
    }
    m_View.updateView(
        m_settingsPrefs.getReminder(), m_settingsPrefs.getReminderIsDaily(),
        m_settingsPrefs.getReminderTime(),
        m_settingsPrefs.getReminderHour(), m_settingsPrefs.getReminderMinute());
  }

  @Override
  public void onPause() {
  }

  @Override
  public void onBackPressed() {
    // Back reports RESULT_CANCELED with an empty intent, unlike onClickCancel, which closes
    // without setting a result.
    m_View.setResult(Activity.RESULT_CANCELED, new Intent());
    m_View.finish();
  }

  public void onClickCancel() {
    m_View.finish();
  }

  public void onClickSwitchButton(boolean isChecked) {
    // Shows the unsaved switch state, while the other values still come from the stored
    // preferences.
    m_View.updateView(
        isChecked, m_settingsPrefs.getReminderIsDaily(), m_settingsPrefs.getReminderTime(),
        m_settingsPrefs.getReminderHour(), m_settingsPrefs.getReminderMinute());
  }

  public void onClickSave(boolean isChecked, int m_beforeTime) {
    m_settingsPrefs.setReminder(isChecked);
    m_settingsPrefs.setReminderTime(m_beforeTime);
    m_View.finish();
  }

  public void onClickSave(int m_beforeTime, boolean isChecked) {
    // The daily and before-time flags are set as opposites, so exactly one mode is active after
    // saving.
    m_settingsPrefs.setReminderIsDaily(false);
    m_settingsPrefs.setReminderIsBeforeTime(true);
    m_settingsPrefs.setReminder(isChecked);
    m_settingsPrefs.setReminderTime(m_beforeTime);
    m_View.finish();
  }

  public void onClickSave(int hour, int minute, boolean isChecked) {
    m_settingsPrefs.setReminderIsDaily(true);
    m_settingsPrefs.setReminderIsBeforeTime(false);
    m_settingsPrefs.setReminder(isChecked);
    m_settingsPrefs.setReminderHour(hour);
    m_settingsPrefs.setReminderMinute(minute);
    m_View.finish();
  }

  @Override
  public void onChangeNetworkConnection(boolean isConnected) {
    m_isConnected = isConnected;
  }

}
