/*
 * Serializable holder for one calendar day: a display state plus growing lists of Entry and
 * Missing items. Both lists are created empty in the constructor, so addEntry and addMissing never
 * work on a null list. Only the entries can be read back, through getEntries.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import com.taldavel.nl.whereabouts.android.json.entity.Entry;
import com.taldavel.nl.whereabouts.android.json.entity.Missing;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CalendarMonthDay  implements Serializable {
	
	private static final long	serialVersionUID	= -2469444315419334692L;
	private DisplayType m_DisplayType;
	private ArrayList<Entry> m_Entries;
	private ArrayList<Missing> m_Missings;
	
	public CalendarMonthDay() {
		m_Entries = new ArrayList<Entry>();
		m_Missings = new ArrayList<Missing>();
	}
	
	public DisplayType getDisplayType() {
		return m_DisplayType;
	}
	
	public void addEntry(Entry entry) {
		m_Entries.add(entry);
	}
	
	public void addMissing(Missing missing) {
		m_Missings.add(missing);
	}

	public void getMissing(long  datetime){
	}
	
	/**
	 * Display states a day can take: disabled, or red or green, each with or without a checkmark.
	 */
	public enum DisplayType {
		DISABLED,
		RED,
		RED_CHECKMARK,
		GREEN,
		GREEN_CHECKMARK;
	}

	/**
	 * Returns the live internal list, so changes a caller makes to it also change this day.
	 */
	public List<Entry> getEntries() {
		return m_Entries;
	}
	
	

}
