/*
 * View contract that shows a list of history records.
 */
package com.taldavel.nl.whereabouts.android.view;

import com.taldavel.nl.whereabouts.android.json.entity.History;

import java.util.List;

public interface IHistoryView extends IViewBase, IitemView
{
	void update(List<History> histories);
}
