package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description This enum lists the six possible types of recurrence in json
 *              recurrence object.
 * 
 */
public enum RecurrenceType implements JsonMessage, Serializable {
	NEVER(""), DAILY("daily"), WEEKLY("weekly"), MONTYLY("monthly"), QUARTERLY("quarterly"), SPECIFIC("specific");

	private static final Map<String, RecurrenceType> ALIAS_MAP = new HashMap<String, RecurrenceType>();
	static {
		for (RecurrenceType item : RecurrenceType.values())
			ALIAS_MAP.put(item.getValue(), item);
	}

	private String m_Value;

	private RecurrenceType(String name) {
		m_Value = name;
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
	 * @return RecurrenceType the alias
	 * @Description convert string in recurrencetype enum
	 */
	public static RecurrenceType parse(String data) {
		// There is no fallback here: null throws NullPointerException, and unknown or differently
		// cased text throws IllegalArgumentException.
		if (data == null)
			throw new NullPointerException("alias null");

		RecurrenceType command = ALIAS_MAP.get(data);
		if (command == null)
			throw new IllegalArgumentException("Not an alias: " + data);
		return command;
	}
}
