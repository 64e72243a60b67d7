/*
 * Maps category codes from the server to enum constants. A static block indexes every constant by
 * its code, and parse looks values up in that map, falling back to EMPTY.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.util.HashMap;
import java.util.Map;

public enum CategoryType
{
	EMPTY("non",""),
	OVERNIGHT("overnight", "daily"),
	COMPETITION("competition", "Competition"),
	REGULAR("regular", "Training"),
	OTHER("other", "Other");

	private static final Map<String, CategoryType> ALIAS_MAP = new HashMap<String, CategoryType>();

	String m_ValueOf;

	String m_code;

	private CategoryType(String valueOf, String code)
	{
		m_ValueOf = valueOf;
		m_code = code;
	}

	public String getValueOf()
	{
		return m_ValueOf;
	}

	public String getCode()
	{
		return m_code;
	}

	static
	{
		final CategoryType[] item = CategoryType.values();
		for (final CategoryType item2 : item)
		{
			ALIAS_MAP.put(item2.getCode(), item2);
		}
	}

	/**
	 * Matching is exact and uses the code, not the first value: "Training" gives REGULAR, while
	 * "regular", "training" or null give EMPTY.
	 */
	public static CategoryType parse(String value)
	{
		CategoryType result = EMPTY;
		if (ALIAS_MAP.containsKey(value))
		{
			result = ALIAS_MAP.get(value);
		}
		return result;
	}
}
