package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description This enum lists the different types of phone in json phone
 *              object.
 * 
 */
public enum PhoneType implements Serializable {
	/**
	 * MOBILE is sent and received as "Cell", not "Mobile", so parse("Mobile") does not give
	 * MOBILE.
	 */
	BUSINESS("Business"), FAX("Fax"), HOME("Home"), MOBILE("Cell"), OTHER("Other"), PAGER("Pager");

	private static final Map<String, PhoneType> ALIAS_MAP = new HashMap<String, PhoneType>();
	static {
		for (PhoneType item : PhoneType.values())
			ALIAS_MAP.put(item.getValue(), item);
	}

	private String m_Value;

	private PhoneType(String value) {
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
	 * @param value the phone type string
	 * @return PhoneType the type of the phone, OTHER if unknown
	 * @Description Convert string value of phone type into enum value.
	 */
	public static PhoneType parse(String value) {
		// Never returns null: a null, unknown or differently cased string becomes OTHER, and the
		// original text is lost.
		PhoneType result = OTHER;

		if (ALIAS_MAP.containsKey(value)) {
			result = ALIAS_MAP.get(value);
		}
		return result;
	}

}
