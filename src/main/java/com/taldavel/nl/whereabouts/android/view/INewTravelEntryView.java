/*
 * View contract that shows a travel entry in an edit mode, flagged when loading saved data, and
 * takes required-field state.
 */
package com.taldavel.nl.whereabouts.android.view;

import com.taldavel.nl.whereabouts.android.json.entity.TravelEntry;
import com.taldavel.nl.whereabouts.android.service.entity.EditModeType;

/**
 * New-TravelEntry view
 * @ingroup Views
 */
public interface INewTravelEntryView extends IViewBase, IRequiredFields
{
	void updateView(TravelEntry travelEntry, EditModeType type, boolean loadingSaved);
}
