/*
 * Runs the settings screen as a preference list loaded from XML, giving every entry a title from
 * the app's string resources, and forwards user actions to a SettingsPresenter. The presenter is
 * created in onCreate before the preference fields are looked up, and it pushes state back through
 * updateView, which fills the language choices and sets the checkboxes, the agreement date and the
 * app version. Menu choices, back presses, resume and network changes all go to the same
 * presenter, and losing the network disables the language list. One progress dialog is built in
 * onCreate and later shown or hidden on request.
 */
package com.taldavel.nl.whereabouts.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.preference.SettingsPreferences;
import com.taldavel.nl.whereabouts.android.presenter.PresenterBase;
import com.taldavel.nl.whereabouts.android.presenter.SettingsPresenter;
import com.taldavel.nl.whereabouts.android.view.ISettingsView;

import java.util.Date;
import java.util.List;

public class SettingsActivity extends PreferenceActivityBase implements ISettingsView {

    /**
     * Assigned in onCreate; every listener, menu handler and lifecycle callback below dereferences
     * it, so none of them may run before onCreate.
     */
    private SettingsPresenter 			m_Presenter;

    /**
     * Preference handles found by key in onCreate and cast to the type the XML must declare; a
     * renamed key gives null and a fault on the first setTitle, and a changed type gives a
     * ClassCastException.
     */
    private ListPreference              m_languagelist;
    private CheckBoxPreference          m_notification;
    private CheckBoxPreference          m_passcode;
    private PreferenceCategory          m_languageCat;
    private PreferenceCategory          m_termsAndConditionCat;
    private EditTextPreference          m_version;
    private CheckBoxPreference          m_reminder;
    private CheckBoxPreference    			m_dayview;
    private Preference  m_dateofagreement;
    /**
     * Built on the first setProgressDialog call and reused after that; null until then, which the
     * show and hide methods allow for.
     */
    private ProgressDialog m_dlgProcess;

    /**
     * Inflates the given menu resource into menu and returns true so the menu is displayed.
     */
    public boolean onCreateOptionsMenuId(Menu menu, int id)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(id, menu);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Titles are replaced from Resources after inflation, so the menu uses the app's chosen
        // language; each findItem assumes the home menu declares that id.
        boolean result = onCreateOptionsMenuId(menu, R.menu.home);
        MenuItem menuItemHome 	 = menu.findItem(R.id.home_menu_home);
        MenuItem menuItemCalendar = menu.findItem(R.id.home_menu_calender);
        MenuItem menuItemProfile = menu.findItem(R.id.home_menu_profile);
        MenuItem menuItemSetting = menu.findItem(R.id.home_menu_settings);

        menuItemHome.setTitle(Resources.findStringById(R.string.home_title));
        menuItemCalendar.setTitle(Resources.findStringById(R.string.tabbar_calendartitle));
        menuItemProfile.setTitle(Resources.findStringById(R.string.profile_textview_title));
        menuItemSetting.setTitle(Resources.findStringById(R.string.settings_title));

        // Settings gets its selected icon to mark it as the current screen.
        menuItemSetting.setIcon(R.drawable.settings_selected);

        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Home, calendar and profile are handed to the presenter; the settings item and any other
        // id do nothing here.
        switch (item.getItemId())
        {
            case R.id.home_menu_home:
                m_Presenter.onClickHome();
                break;

            case R.id.home_menu_calender:
                m_Presenter.onClickCalendarMonth();
                break;

            case R.id.home_menu_profile:
                m_Presenter.onClickProfile();
                break;

            default:
                break;
        }
        // The superclass still sees every item, including those handled above.
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState, 7);
        // Must come before any findPreference call, or every lookup below returns null.
        addPreferencesFromResource(R.xml.settings_activity);

        setTitle(Resources.findStringById(R.string.settings_title));
        // Prepares the wait dialog with this activity as owner; it stays hidden until
        // showProgressDialog.
        setProgressDialog(R.string.newentry_wait, this);

        // updateView uses the preference fields assigned below, so it can only work once these
        // lines have run.
        m_Presenter = new SettingsPresenter(getBaseContext(), this);
        m_Presenter.onCreate(savedInstanceState, getIntent());

        m_languageCat = (PreferenceCategory)findPreference("languagesCat");
        m_termsAndConditionCat = (PreferenceCategory)findPreference("termsandconditionsCat");

        m_languageCat.setTitle(Resources.findStringById(R.string.settings_textview_languageLabel));
        m_termsAndConditionCat.setTitle(Resources.findStringById(R.string.settings_termsheader));

        m_languagelist = (ListPreference)findPreference("language");

        m_languagelist.setTitle(Resources.findStringById(R.string.settings_textview_languageLabel));

        m_notification = (CheckBoxPreference)findPreference("notifications");
        m_notification.setTitle(Resources.findStringById(R.string.settings_textview_notificationsLanbel));
        m_notification.setSummary(Resources.findStringById(R.string.settings_notification_header));

        m_reminder = (CheckBoxPreference)findPreference("reminder");
        m_reminder.setTitle(Resources.findStringById((R.string.settings_textview_reminders)));

        m_passcode = (CheckBoxPreference)findPreference("passcode");
        m_passcode.setTitle(Resources.findStringById(R.string.setpincode_title));

        m_dayview = (CheckBoxPreference)findPreference("dayview");
        m_dayview.setTitle(Resources.findStringById(R.string.settings_textview_dayview));

        m_version = (EditTextPreference)findPreference("version");
        m_version.setTitle(Resources.findStringById(R.string.settings_appversion));

        m_dateofagreement = findPreference("dateofagreement");
        m_dateofagreement.setTitle(Resources.findStringById(R.string.settings_date_of_agreement));

        // Returning false makes the framework drop the change, so the list's value is not stored
        // here; the presenter receives the chosen entry value (a key from updateView), and the
        // shown value changes only when updateView sets it.
        m_languagelist.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                m_Presenter.setLocal(newValue.toString());
                return false;
            }
        });

        // The checkboxes use click listeners, so the framework still toggles and stores them;
        // android.preference runs the toggle before the listener, so each isChecked read below is
        // the new state.
        m_notification.setOnPreferenceClickListener(m_OnclickNotification);
        m_reminder.setOnPreferenceClickListener(m_OnclickReminder);
        m_dayview.setOnPreferenceClickListener(m_OnclickDayview);
        m_passcode.setOnPreferenceClickListener(m_OnclickPasscode);
        m_dateofagreement.setOnPreferenceClickListener(m_OnclickDateagreement);
    }

    @Override
    public void onBackPressed()
    {
        // super is not called, so the activity stays open unless the presenter closes it.
        m_Presenter.onBackPressed();
    }

    /**
     * Returning false leaves the click unconsumed, so the framework continues its default handling
     * for this preference.
     */
    private Preference.OnPreferenceClickListener m_OnclickDateagreement = new Preference.OnPreferenceClickListener()
    {
        public boolean onPreferenceClick(Preference preference)
        {
            m_Presenter.onDateAgrrement();
            return false;
        }
    };

    private Preference.OnPreferenceClickListener m_OnclickNotification = new Preference.OnPreferenceClickListener()
    {
        public boolean onPreferenceClick(Preference preference)
        {
            m_Presenter.onNotification(m_notification.isChecked());
            return false;
        }
    };

    private Preference.OnPreferenceClickListener m_OnclickReminder = new Preference.OnPreferenceClickListener()
    {
        public boolean onPreferenceClick(Preference preference)
        {
            m_Presenter.onReminder(m_reminder.isChecked());
            return false;
        }
    };

    private Preference.OnPreferenceClickListener m_OnclickPasscode = new Preference.OnPreferenceClickListener()
    {
        public boolean onPreferenceClick(Preference preference)
        {
            m_Presenter.onPasscodLock(m_passcode.isChecked());
            return false;
        }
    };

    private Preference.OnPreferenceClickListener m_OnclickDayview = new Preference.OnPreferenceClickListener()
    {
        public boolean onPreferenceClick(Preference preference)
        {
            m_Presenter.onDayview(m_dayview.isChecked());
            return false;
        }
    };

    /**
     * Each half is skipped on null input, so the screen keeps what it showed. The two lists pair
     * by index and must match in length and order: keys ["en","nl"] with names
     * ["English","Nederlands"] make the entry labelled Nederlands store "nl".
     */
    @SuppressWarnings("deprecation")
    public void updateView(SettingsPreferences SettingsPrefs, List<String> locationKeyList, List<String> locationList){
        Date agreementDate = SettingsPrefs != null ? SettingsPrefs.getDateOfAgreement() : null;
        if ((locationKeyList != null) && (locationList != null))
        {
            String[] locarray = new String[locationKeyList.size()];
            locationKeyList.toArray(locarray);
            String[] loc = new String[locationList.size()];
            locationList.toArray(loc);
            m_languagelist.setEntries(loc);
            m_languagelist.setEntryValues(locarray);
        }
        if(SettingsPrefs != null)
        {
            // setValue selects an entry only when an entry value equals the locale's language tag
            // exactly. Example: locale nl-NL sets value "nl-NL", title "Dutch" under an English
            // default locale, and summary "nl".
            m_languagelist.setValue(SettingsPrefs.getLocale().toLanguageTag());
            m_languagelist.setTitle(SettingsPrefs.getLocale().getDisplayLanguage());
            m_languagelist.setSummary(SettingsPrefs.getLocale().getLanguage());

            m_notification.setChecked(SettingsPrefs.getNotifications());
            m_reminder.setChecked(SettingsPrefs.getReminder());
            m_passcode.setChecked(SettingsPrefs.getPincodeLock());
            m_dayview.setChecked(SettingsPrefs.getDayview());

            // Without an agreement date the summary is left as it was.
            if (agreementDate != null)
                m_dateofagreement.setSummary(WhereAboutsApplication.getCultureInfo().formatDateTimeShort(agreementDate.getTime()));

            // Read from the installed package; if the lookup fails, the trace is printed and the
            // summary gets this initial value.
            String versionName = "";
            try {
                versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            m_version.setSummary(versionName);
        }
    }

    @Override
    public void showOutOfSyncMBox(PresenterBase m_Presenter) {

    }

    @Override
    public void showErrorMessageBox(PresenterBase m_Presenter) {

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The presenter refreshes after the base class has resumed.
        m_Presenter.onResume();
    }
    @Override
    public <T> void startActivityForResult(Intent intent)
    {
    }

    @Override
    public void startPrefHomeActivity()
    {
    }
    /**
     * The base class reacts first; language selection is then off while offline and back on when
     * the connection returns.
     */
    public void onChangeNetworkConnection(boolean isConnected)
    {
        super.onChangeNetworkConnection(isConnected);
        m_Presenter.onChangeNetworkConnection(isConnected);
        m_languagelist.setEnabled(isConnected);
    }

    /**
     * On later calls only the message changes; the dialog is indeterminate and not cancellable, so
     * back cannot dismiss it and only hideProgressDialog removes it.
     */
    protected void setProgressDialog(int id, Activity activity) {
        if (m_dlgProcess == null) {
            m_dlgProcess = new ProgressDialog(activity);
        }

        m_dlgProcess.setMessage(Resources.findStringById(id));
        m_dlgProcess.setIndeterminate(true);
        m_dlgProcess.setCancelable(false);
    }

    /**
     * Does nothing until setProgressDialog has created the dialog.
     */
    public void showProgressDialog() {
        if (m_dlgProcess != null) {
            m_dlgProcess.show();
        }
    }

    public void hideProgressDialog() {
        if (m_dlgProcess != null) {
            m_dlgProcess.dismiss();
        }
    }
}
