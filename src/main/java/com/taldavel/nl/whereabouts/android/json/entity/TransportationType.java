package com.taldavel.nl.whereabouts.android.json.entity;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.core.Resources;

import java.util.HashMap;
import java.util.Map;

public enum TransportationType {
	/**
	 * Values are localized strings read when the enum class initializes, so Resources must be
	 * usable before TransportationType is first touched.
	 */
	AIR(Resources.findStringById(R.string.transportationtype_air)),
	GROUND(Resources.findStringById(R.string.transportationtype_ground)),
	OTHER(Resources.findStringById(R.string.transportationtype_other));
	
	private static final Map<String, TransportationType> ALIAS_MAP = new HashMap<String, TransportationType>();
	static {
		for (TransportationType item : TransportationType.values())
			ALIAS_MAP.put(item.getValue(), item);
	}
	
	private String m_code;

	TransportationType(String type) {
	    this.m_code = type;
	}
	
	/**
	 * get the enum string format value
	 * 
	 */
	public String getValue() {
		return m_code;
	}
	
	/**
	 * Converts the json transportation type code into the enum value.
	 * 
	 * @param type the code "air", "ground" or "other"
	 * @return the transportation type, OTHER if unknown
	 */
	public static TransportationType parse(String type) {
		TransportationType result = OTHER;
	    
		// Matches only the lowercase codes "air", "ground" and "other". Any other text gives
		// OTHER, and a null type throws NullPointerException.
		if (type.equals("air")) {
	    	result = AIR;
	    } else if (type.equals("ground")) {
	    	result = GROUND;
	    } else if (type.equals("other")) {
	    	result = OTHER;
	    }
	    return result;
	}
}
