package com.taldavel.nl.whereabouts.android.json.entity;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.core.Resources;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description This enum lists the four possible types of quarter status.
 * 
 */
public enum QuarterStatusType {
	NotSubmitted ("NotSubmitted"),
	Submitted ("Submitted"),
	Updated ("Updated"),
	NonCompliant ("NonCompliant");

	private static final Map<String, QuarterStatusType> ALIAS_MAP = new HashMap<String, QuarterStatusType>();
	static {
		for (QuarterStatusType item : QuarterStatusType.values())
			ALIAS_MAP.put(item.getValue(), item);
	}

	private String m_Value;

	private QuarterStatusType(String value) {
		m_Value = value;
	}

	/**
	 * get the enum string format value
	 * 
	 */
	public String getValue() {
		return m_Value;
	}

	/**
	 * @return String 
	 * @Description get the quarterText
	 */
	public String getValueResouces(){
		
			// Returns the localized label for each known status; the raw value is returned only
			// when no branch matches.
			if (m_Value.equals("NotSubmitted"))
				return Resources.findStringById(R.string.home_quarterstatus_NotSubmitted);
			else if (m_Value.equals("Submitted")){
				return Resources.findStringById(R.string.home_quarterstatus_Submitted);
			}else if (m_Value.equals("Updated")){
				return Resources.findStringById(R.string.home_quarterstatus_Updated);
			}else if (m_Value.equals("NonCompliant")){
				return Resources.findStringById(R.string.home_quarterstatus_NonCompliant);
			}
		return m_Value;
	}
	
	/**
	 * @param value the quarter status string
	 * @return quarterstatustype, NonCompliant if unknown
	 * @Description convert string into quarterstatustype
	 */
	public static QuarterStatusType parse(String value) {
		// Null or unrecognised text, including other casing such as "submitted", maps to
		// NonCompliant rather than failing.
		QuarterStatusType result = NonCompliant;

		if (ALIAS_MAP.containsKey(value)) {
			result = ALIAS_MAP.get(value);
		}
		return result;
	}
	
}
