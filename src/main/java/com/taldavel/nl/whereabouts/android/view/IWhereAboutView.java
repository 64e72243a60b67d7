package com.taldavel.nl.whereabouts.android.view;

import com.taldavel.nl.whereabouts.android.json.entity.Entry;

/**
 * View for one whereabouts entry; the presenter also passes isDefaultLocation.
 */
public interface IWhereAboutView extends IViewBase {

	/**
	 * 
	 * @param entry
	 *            The Entry instance that we want to update the view for.
	 */
	public void updateView(Entry entry, boolean isDefaultLocation);

}
