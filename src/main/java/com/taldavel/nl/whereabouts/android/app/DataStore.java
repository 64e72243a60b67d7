/*
 * Returns a fresh four-element Entry array on each call, with every slot null.
 */
package com.taldavel.nl.whereabouts.android.app;

import com.taldavel.nl.whereabouts.android.json.entity.Entry;

public class DataStore {

	public Entry[] getUpcomingTimeSlots() {
		return new Entry[4];
	}
	
}
