/*
 * A toggle set of dates: setDate adds an absent date and removes a present one.
 */
package com.taldavel.nl.whereabouts.android.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DateList {

	private final Map<Long, Long> m_dates = new HashMap<Long, Long>();

	public void setDate(long date) {
		if (m_dates.containsKey(date)) {
			m_dates.remove(date);
		} else {
			m_dates.put(date, date);
		}
	}

	public List<Long> getDateList() {
		List<Long> result = new ArrayList<Long>();
		// The list follows HashMap iteration order and is not sorted.
		result.addAll(m_dates.keySet());
		return result;
	}

	public boolean containsDate(long date) {
		return m_dates.containsKey(date);
	}
}
