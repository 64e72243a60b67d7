/*
 * Typed getters and setters over one SharedPreferences store, each bound to a fixed key and
 * returning a default when the key is absent. Every setter goes through a setValue overload that
 * opens an editor, puts one value and commits it synchronously, so each change is written before
 * the call returns. The store is either the application's default preferences or the instance
 * passed to the constructor. The locale setter also pushes the new locale to the application's
 * culture info before saving it.
 */
package com.taldavel.nl.whereabouts.android.preference;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;

import java.util.Date;
import java.util.Locale;

public class SettingsPreferences {
    private static final String PREF_REMINDER_TIME = "reminder_time";
    private static final String PREF_REMINDER_HOUR = "reminder_hour";
    private static final String PREF_REMINDER_MINUTE = "reminder_minute";
    private static final String PREF_NOTIFICATIONS = "notifications";
    private static final String PREF_REMINDER = "reminder";
    private static final String PREF_DAYVIEW = "dayview";
    private static final String PREF_REMINDER_ISBEFORETIME = "reminder_isbeforetime";
    private static final String PREF_REMINDER_ISDAILY = "reminder_isdaily";
    private static final String PREF_PINCODE_LOCK = "pincode_lock";
    private static final String PREF_LANGUAGE = "pref_language";
    private static final String PREF_COUNTRY = "pref_country";
    private static final String PREF_GPSAGREE = "gpsagree";
    private static final String PREF_REG_ID = "reg_id";
    private static final String PREF_APP_VERSION = "app_version";
    private static final String TERM_AND_CONDITIONS = "term_and_conditions";
    private static final String TERM_AND_CONDITIONS_VERSION = "term_and_condition_version";
    private static final String PREF_DATE_OF_AGREEMENT = "pref_date_of_agreement";
    private static final String PASSWORD_RESET = "password_reset";

    /**
     * Source of every read and the store each setter edits; assigned once by a constructor.
     */
    private SharedPreferences m_SharedPrefs = null;
    /**
     * Holds the editor from the latest setValue call; each call replaces it with a fresh one.
     */
    private SharedPreferences.Editor m_Editor = null;

    /**
     * Constructor using the default shared preferences.
     */
    public SettingsPreferences() {
        // Needs WhereAboutsApplication.getInstance() to be available, since it supplies the
        // context for the default preferences.
        createEditor();
    }

    /**
     * Constructor.
     */
    public SettingsPreferences(SharedPreferences sharedPref) {
        // All later reads and writes go to the given store.
        m_SharedPrefs = sharedPref;
    }

    public Locale getLocale() {
        // Each default applies per key, so a stored language with no stored country still gets
        // country "US".
        String strLanguage = m_SharedPrefs.getString(PREF_LANGUAGE, "EN");
        String strCountry = m_SharedPrefs.getString(PREF_COUNTRY, "US");
        return new Locale(strLanguage, strCountry);
    }

    public void setLocal(Locale locale) {
        // The culture info is updated first, so it holds the new locale before the two values are
        // saved.
        WhereAboutsApplication.getCultureInfo().setLocal(locale);
        setValue(PREF_LANGUAGE, locale.getLanguage());
        setValue(PREF_COUNTRY, locale.getCountry());
    }

    /**
     * This method loads the default SharedPreferences of the application.
     */
    private void createEditor() {
        m_SharedPrefs = PreferenceManager.getDefaultSharedPreferences(WhereAboutsApplication.getInstance().getApplicationContext());
    }

    public void setTermAndConditions(String value) {
        setValue(TERM_AND_CONDITIONS, value);
    }

    public String getTermAndConditions() {
        return m_SharedPrefs.getString(TERM_AND_CONDITIONS, "");
    }

    public void setGpsAgreement(boolean value) {
        setValue(PREF_GPSAGREE, value);
    }

    /**
     * The primitive read is boxed to Boolean; false until an agreement is stored.
     */
    public Boolean getGpsAgreement() {
        return m_SharedPrefs.getBoolean(PREF_GPSAGREE, false);
    }

    public String getGooglePlayID() {
        return m_SharedPrefs.getString(PREF_REG_ID, "");
    }

    public void setGooglePlayID(String value) {
        setValue(PREF_REG_ID, value);
    }

    public int getAppVersion() {
        return m_SharedPrefs.getInt(PREF_APP_VERSION, 0);
    }

    public void setAppVersion(int value) {
        setValue(PREF_APP_VERSION, value);
    }

    public Boolean getReminderIsBeforeTime() {
        return m_SharedPrefs.getBoolean(PREF_REMINDER_ISBEFORETIME, false);
    }

    public void setReminderIsBeforeTime(boolean IsBeforeTime) {
        setValue(PREF_REMINDER_ISBEFORETIME, IsBeforeTime);
    }

    public Boolean getReminderIsDaily() {
        return m_SharedPrefs.getBoolean(PREF_REMINDER_ISDAILY, false);
    }

    public void setReminderIsDaily(boolean isdaily) {
        setValue(PREF_REMINDER_ISDAILY, isdaily);
    }

    public Boolean getPincodeLock() {
        return m_SharedPrefs.getBoolean(PREF_PINCODE_LOCK, false);
    }

    public void setPincodeLock(boolean pincodeLock) {
        setValue(PREF_PINCODE_LOCK, pincodeLock);
    }

    public void setTermAndConditionsVersion(long value) {
        setValue(TERM_AND_CONDITIONS_VERSION, value);
    }

    public long getTermAndConditionsVersion() {
        return m_SharedPrefs.getLong(TERM_AND_CONDITIONS_VERSION, 0);
    }

    public Date getDateOfAgreement() {
        Date result = null;
        // Zero is the default for a missing key and is read as no date, so a stored time of
        // exactly 0 also comes back as null.
        Long value = m_SharedPrefs.getLong(PREF_DATE_OF_AGREEMENT, 0);
        if (value != 0) {
            result = new Date(value);
        }
        return result;
    }

    public void setPasswordReset(boolean value) {
        setValue(PASSWORD_RESET, value);
    }

    public boolean getPasswordReset() {
        return m_SharedPrefs.getBoolean(PASSWORD_RESET, false);
    }

    public void setDateOfAgreement(Date date) {
        // A null date is ignored and leaves any earlier stored date in place.
        if (date != null) {
            // Stores milliseconds since the epoch; the long from getTime() reaches the Long
            // overload of setValue through boxing.
            setValue(PREF_DATE_OF_AGREEMENT, date.getTime());
        }
    }

    private void setValue(String key, boolean value) {
        m_Editor = m_SharedPrefs.edit();
        m_Editor.putBoolean(key, value);
        // commit() writes synchronously before returning, unlike apply().
        m_Editor.commit();
    }

    private void setValue(String key, int value) {
        m_Editor = m_SharedPrefs.edit();
        m_Editor.putInt(key, value);
        m_Editor.commit();
    }

    /**
     * Takes a boxed Long; both long-valued setters reach this overload only through boxing, as no
     * other overload accepts a long.
     */
    private void setValue(String key, Long value) {
        m_Editor = m_SharedPrefs.edit();
        m_Editor.putLong(key, value);
        m_Editor.commit();
    }

    private void setValue(String key, String value) {
        m_Editor = m_SharedPrefs.edit();
        m_Editor.putString(key, value);
        m_Editor.commit();
    }

    public boolean getNotifications() {
        return m_SharedPrefs.getBoolean(PREF_NOTIFICATIONS, false);
    }

    public void setNotifications(boolean notification) {
        setValue(PREF_NOTIFICATIONS, notification);
    }

    public boolean getReminder() {
        return m_SharedPrefs.getBoolean(PREF_REMINDER, false);
    }

    public void setReminder(boolean reminder) {
        setValue(PREF_REMINDER, reminder);
    }

    public int getReminderTime() {
        // The same default of 10 is used for reminder time, hour and minute when nothing is
        // stored.
        return m_SharedPrefs.getInt(PREF_REMINDER_TIME, 10);
    }

    public void setReminderTime(int time) {
        setValue(PREF_REMINDER_TIME, time);
    }

    public int getReminderHour() {
        return m_SharedPrefs.getInt(PREF_REMINDER_HOUR, 10);
    }

    public void setReminderHour(int time) {
        setValue(PREF_REMINDER_HOUR, time);
    }

    public int getReminderMinute() {
        return m_SharedPrefs.getInt(PREF_REMINDER_MINUTE, 10);
    }

    public void setReminderMinute(int time) {
        setValue(PREF_REMINDER_MINUTE, time);
    }

    public boolean getDayview() {
        return m_SharedPrefs.getBoolean(PREF_DAYVIEW, false);
    }

    public void setDayview(boolean dayview) {
        setValue(PREF_DAYVIEW, dayview);
    }
}
