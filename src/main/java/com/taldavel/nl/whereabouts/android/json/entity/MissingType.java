package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description This enum lists the four possible missing types.
 * 
 */
public enum MissingType implements Serializable {
	DAY("d"), WEEK("w"), MONTH("m"), QUARTER("q");

	private static final Map<String, MissingType> ALIAS_MAP = new HashMap<String, MissingType>();
	static {
		for (MissingType item : MissingType.values())
			ALIAS_MAP.put(item.getValue(), item);
	}

	private String m_Value;

	private MissingType(String value) {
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
	 * @param data the alias
	 * @return missingtype the alias
	 * @Description convert string in missingtype enum
	 */
	public static MissingType parse(String data) {
		if (data == null)
			throw new NullPointerException("alias null");

		// Lookup is exact and case-sensitive: "w" gives WEEK, but "W" throws. Null and unknown
		// aliases fail here instead of falling back to a default, unlike PhoneType.parse.
		MissingType command = ALIAS_MAP.get(data);
		if (command == null)
			throw new IllegalArgumentException("Not an alias: " + data);
		return command;
	}
}
