package com.taldavel.nl.whereabouts.android.view;

import com.taldavel.nl.whereabouts.android.json.entity.Entry;

/**
 * View that shows an entry's timeslot together with the selected hour and minutes.
 */
public interface ITimeslotView extends IViewBase {
	/**
	 * 
	 * @param entry
	 *            The Entry instance that we want to update the view for.
	 * @param hour
	 *            the selected hour, before -1.
	 * @param minutes
	 *            the selected minutes, before -1.
	 */
	
	public void updateView(Entry entry, int hour, int minutes);

}
