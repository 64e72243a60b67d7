/*
 * View contract that shows a demographic profile along with repeating and form-changed flags.
 */
package com.taldavel.nl.whereabouts.android.view;

import com.taldavel.nl.whereabouts.android.json.entity.DemoGraphicProfile;

/**
 * Demographic-profile view
 * @ingroup Views
 */
public interface IDemographicProfileView extends IViewBase
{
	void updateView(DemoGraphicProfile profile, boolean repeating, boolean isFormChanged);
}
