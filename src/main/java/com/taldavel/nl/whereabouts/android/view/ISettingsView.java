/*
 * View contract that shows the settings preferences together with the time zones and languages to
 * choose from.
 */
package com.taldavel.nl.whereabouts.android.view;

import com.taldavel.nl.whereabouts.android.preference.SettingsPreferences;

import java.util.List;

/**
 * Settings view
 * @ingroup Views
 */
public interface ISettingsView extends IViewBase
{
    void updateView(SettingsPreferences settingsPreferences, List<String> timeZones, List<String> languages);
}
