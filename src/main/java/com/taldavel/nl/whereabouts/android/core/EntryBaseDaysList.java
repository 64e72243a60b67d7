/*
 * Groups entries, attachments, travel items and missing records into per-day lists keyed by a day
 * timestamp, so a calendar view can fetch everything for one day with getList and order it with
 * sort. Each add method works out the day keys for its item type and passes them to addItem.
 * addItem appends to that day's list and creates the list on first use. addMissingList also
 * records the days it fills in a second map, which isMissingOnDate reads.
 */
package com.taldavel.nl.whereabouts.android.core;

import com.taldavel.nl.whereabouts.android.json.entity.Attachment;
import com.taldavel.nl.whereabouts.android.json.entity.Entry;
import com.taldavel.nl.whereabouts.android.json.entity.EntryBase;
import com.taldavel.nl.whereabouts.android.json.entity.Missing;
import com.taldavel.nl.whereabouts.android.json.entity.MissingCode;
import com.taldavel.nl.whereabouts.android.json.entity.TravelEntry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntryBaseDaysList implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Maps a day key to the items shown on that day; a list exists only once something was added
	 * under that key.
	 */
	private Map<Long, List<EntryBase>> m_DaysList = new HashMap<Long, List<EntryBase>>();

	/**
	 * Used as a set of day keys that received a missing record; key and value are always the same.
	 */
	private Map<Long, Long> m_missing = new HashMap<Long, Long>();

	public EntryBaseDaysList() {
	}

	public void addEntryList(List<Entry> list) {
		for (Entry item : Check.emptyIfNull(list)) {

			long startdate = NotTime.setNoTime(item.startdatetime);
			long enddate = NotTime.setNoTime(item.enddatetime);

			// .. same date:
			if (startdate == enddate)
				addItem(startdate, item);
			else {
				addItem(startdate, item);
			}
		}
	}

	/**
	 * Walks day by day from from to to inclusive, moving a UTC calendar forward one day each time;
	 * a null list still runs the loop but adds nothing.
	 */
	public void addMissingList(long from, long to, List<Missing> list) {
		Calendar cal = UTCDateTime.getUTCCalendar(from);
		Calendar toCal = UTCDateTime.getUTCCalendar(to);

		while (toCal.getTimeInMillis() >= cal.getTimeInMillis()) {
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					// Records whose code isOnePerQuarterMissing accepts are skipped on every day.
					if (!isOnePerQuarterMissing(list.get(i))){
						switch (list.get(i).type) {
						case DAY:
							// .. a day missing is only added when its
							// timestamp equals the current date
							if (list.get(i).timestamp == cal.getTimeInMillis()) {
								addItem(list.get(i).timestamp, list.get(i));
								m_missing.put(list.get(i).timestamp, list.get(i).timestamp);
							}
							break;
						case WEEK:
						case MONTH:
						case QUARTER:
							// A ranged record lands on every walked day between its timestamp and
							// endDate inclusive, e.g. a week record is added to each of its days
							// that falls within from..to.
							if (list.get(i).endDate >= cal.getTimeInMillis()
									&& list.get(i).timestamp <= cal
											.getTimeInMillis()) {
								addItem(cal.getTimeInMillis(), list.get(i));
								m_missing.put(cal.getTimeInMillis(), cal.getTimeInMillis());
							}
							break;
						default:
							break;
						}
					}
				}
			}

			cal.add(Calendar.DATE, 1);
		}
	}

	/**
	 * True only for the REGULAR_ACTIVITY, COMPETITION and MAILINGADDRESS codes; the fall-through
	 * into default just leaves the switch.
	 */
	public boolean isOnePerQuarterMissing(Missing missing) {
		boolean found = false;
		switch (MissingCode.parse(missing.code)) {
		case REGULAR_ACTIVITY:
		case COMPETITION:
		case MAILINGADDRESS:
			found = true;
		default:
			break;
		}
		return found;
	}

	public void addAttachmentList(List<Attachment> list) {
		for (Attachment item : Check.emptyIfNull(list)) {

			long startdate = NotTime.setNoTime(item.startdate);
			long enddate = NotTime.setNoTime(item.enddate);

			// .. same date:
			if (startdate == enddate)
				addItem(startdate, item);
			else {
				Calendar calendar = UTCDateTime.getUTCCalendar();
				calendar.setTimeInMillis(startdate);

				// Compares against the raw enddate rather than its day key, so a day whose key
				// equals enddate is still added.
				while (calendar.getTimeInMillis() <= item.enddate) {
					addItem(calendar.getTimeInMillis(), item);
					calendar.add(Calendar.DATE, 1);
				}
			}
		}
	}

	public void addTravelList(List<TravelEntry> list) {
		for (TravelEntry item : Check.emptyIfNull(list)) {

			long startdate = NotTime.setNoTime(item.departuretimedate);
			long enddate = NotTime.setNoTime(item.arrivaltimedate);

			// .. same date:
			if (startdate == enddate)
				addItem(startdate, item);
			else {
				Calendar calendar = UTCDateTime.getUTCCalendar();
				calendar.setTimeInMillis(startdate);

				// Strict comparison: a day whose key equals arrivaltimedate is not added, while
				// the attachment loop above includes that equal case.
				while (calendar.getTimeInMillis() < item.arrivaltimedate) {
					addItem(calendar.getTimeInMillis(), item);
					calendar.add(Calendar.DATE, 1);
				}
			}
		}
	}

	public boolean isMissingOnDate(long date) {
		boolean result = false;
		if (m_missing.containsKey(date))
			result = true;
		return result;
	}

	private void addItem(long date, EntryBase item) {
		// getList returns null for a day with nothing yet, which is the signal to create the list.
		List<EntryBase> list = getList(date);
		if (list == null) {
			list = new ArrayList<EntryBase>();
			list.add(item);
			m_DaysList.put(date, list);
		} else {
			list.add(item);
		}
	}

	/**
	 * Returns the stored list itself, so callers see later additions and sort changes; null when
	 * the day has no items.
	 */
	public List<EntryBase> getList(long key) {
		List<EntryBase> result = null;
		if (m_DaysList.containsKey(key))
			result = m_DaysList.get(key);
		return result;
	}

	/**
	 * Sorts each day's list in place; the day keys themselves stay unordered.
	 */
	public void sort(Comparator<EntryBase> comparator) {
		for (List<EntryBase> item : m_DaysList.values())
			Collections.sort(item, comparator);
	}
}
