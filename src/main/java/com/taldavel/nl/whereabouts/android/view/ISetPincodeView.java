/*
 * View contract that redraws from the settings preferences.
 */
package com.taldavel.nl.whereabouts.android.view;

import com.taldavel.nl.whereabouts.android.preference.SettingsPreferences;

/**
 * Set-Pin-code view
 * @ingroup Views
 */
public interface ISetPincodeView extends IViewBase
{
	void updateView(SettingsPreferences settingsPreferences);
}
