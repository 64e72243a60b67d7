/*
 * Maps the numeric codes 301 to 310 to constants, each with a title and a text string resource. A
 * static map built from values() lets parse turn a code back into its constant.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import android.annotation.SuppressLint;

import com.taldavel.nl.whereabouts.android.R;

import java.util.HashMap;
import java.util.Map;

public enum MissingCode {
	OVERNIGHT_ACCOMMODATION(301, R.string.missingcode_title_301, R.string.missingcode_301),
	TIME_SLOT(302, R.string.missingcode_title_302, R.string.missingcode_302),
	REGULAR_ACTIVITY(303, R.string.missingcode_title_303, R.string.missingcode_303),
	COMPETITION(304, R.string.missingcode_title_304, R.string.missingcode_304),
	MAILINGADDRESS(305, R.string.missingcode_title_305, R.string.missingcode_305),
	OVERNIGHTACCOMMODATION(306, R.string.missingcode_title_306, R.string.missingcode_306),
	TIME_SLOT_QUARTER(307, R.string.missingcode_title_307, R.string.missingcode_307),
	OVERNIGHTACCOMMODATION_WHILE_TRAVEL(308, R.string.missingcode_title_308,R.string.missingcode_308),
	OVERLAPPING_ENTRIES(309, R.string.missingcode_title_309,R.string.missingcode_309),
	OVERLAPPING_TEAM_ENTRIES(310, R.string.missingcode_title_310,R.string.missingcode_310);
	
	/**
	 * Lookup from code to constant. Each code is distinct, so no put overwrites another.
	 */
	@SuppressLint("UseSparseArrays") private static final Map<Long, MissingCode> m_Map = new HashMap<Long, MissingCode>();
	private long m_code;
	private int m_titleID;
	private int m_resourceID;
	
	static {
        // Runs after the constants and after m_Map is initialised, because static initialisers run
        // in source order; the constructors cannot use the map.
        for (MissingCode code : values()) {
        	m_Map.put(code.getCode(), code);
        }
    }
	
    /**
     * The argument order is code, title, text. For example, 301 stores missingcode_title_301 as
     * m_titleID and missingcode_301 as m_resourceID.
     */
    private MissingCode(long code, int title, int value) {
        this.m_code = code;
        this.m_resourceID = value;
        this.m_titleID = title;
    }
    
    public int getTitleID() {
		return this.m_titleID;
	}

	public long getCode() {
        return this.m_code;
    }
	
	public int getResourceID() {
		return this.m_resourceID;
	}

    /**
     * The long is boxed to Long, matching the keys stored by getCode.
     */
    public static MissingCode parse(long command) {
    	MissingCode result = m_Map.get(command);
        if (result == null) {
            // An unknown code, for example 311, raises IllegalArgumentException rather than
            // returning null.
            throw new IllegalArgumentException("Not an alias: " + command);
        }
        return result;
    }
}
