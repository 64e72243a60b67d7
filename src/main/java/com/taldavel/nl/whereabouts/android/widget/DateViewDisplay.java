/*
 * Formats a Long timestamp as a single date line through the application's culture settings. It
 * has no images and no second or third line.
 */
package com.taldavel.nl.whereabouts.android.widget;

import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;

public class DateViewDisplay extends DisplayFormaterBase<Long> {

	@Override
	public int getImageLeftId() {
		return 0;
	}

	@Override
	public int getImageRightId() {
		return 0;
	}

	@Override
	public String getText1() {

		StringBuilder sb = new StringBuilder();

		// A null item produces an empty string. That keeps line one visible but blank in
		// DateViewArrayAdapter, whereas null would hide it.
		if (m_Data != null) {
			sb.append(WhereAboutsApplication.getCultureInfo().formatDate(
					m_Data.longValue()));

		}
		return sb.toString();
	}

	@Override
	public String getText2() {
		return null;
	}

	@Override
	public String getText3() {
		return null;
	}

}
