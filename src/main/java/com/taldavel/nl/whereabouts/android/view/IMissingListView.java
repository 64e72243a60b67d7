/*
 * View contract that shows grouped missing items together with a quarter status and a pristine
 * flag.
 */
package com.taldavel.nl.whereabouts.android.view;

import com.taldavel.nl.whereabouts.android.json.entity.QuarterStatusType;
import com.taldavel.nl.whereabouts.android.service.entity.MissingGroupList;

/**
 * MissingList view
 * @ingroup Views
 */
public interface IMissingListView extends IViewBase
{
	void updateView(MissingGroupList missingGroupList, QuarterStatusType status, boolean isPristine);
}
