/*
 * Indexes entries by day key, keeping each entry under its start day and, when that differs, under
 * its end day too. Days strictly between the two get nothing. getEntryList hands out the stored
 * list or null, and clear drops all days.
 */
package com.taldavel.nl.whereabouts.android.core;

import com.taldavel.nl.whereabouts.android.json.entity.Entry;
import com.taldavel.nl.whereabouts.android.json.entity.EntryBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EntryList {
	private final Map<Long, ArrayList<EntryBase>> m_dates = new HashMap<>();

	public EntryList() {
	}

	public void add(Entry entry) {
		long startdate = NotTime.setNoTime(entry.startdatetime);
		long enddate = NotTime.setNoTime(entry.enddatetime);

		// .. same date:
		if (startdate == enddate)
			registerDate(startdate, entry);
		else {
			// A multi-day entry therefore appears in two day lists, once under each end.
			registerDate(startdate, entry);
			registerDate(enddate, entry);
		}
	}

	private void registerDate(long date, Entry entry) {
		ArrayList<EntryBase> entryArrayList = getEntryList(date);
		if (entryArrayList != null)
			entryArrayList.add(entry);
		else {
			ArrayList<EntryBase> entryArrayList1 = new ArrayList<>();
			entryArrayList1.add(entry);
			m_dates.put(date, entryArrayList1);
		}
	}

	/**
	 * The returned list is the live one held in the map, so changes to it change the index.
	 */
	public ArrayList<EntryBase> getEntryList(long date) {
		ArrayList<EntryBase> result = null;
		if (m_dates.containsKey(date))
			result = m_dates.get(date);
		return result;
	}

	public void clear() {
		m_dates.clear();
	}

}
