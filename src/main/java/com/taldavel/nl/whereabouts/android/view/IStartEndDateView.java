/*
 * Contract through which a presenter redraws an entry's start and end dates on a screen.
 */
package com.taldavel.nl.whereabouts.android.view;

import com.taldavel.nl.whereabouts.android.json.entity.Entry;

public interface IStartEndDateView extends IViewBase {
	public void updateView(Entry entry, boolean dataChanged);
}
