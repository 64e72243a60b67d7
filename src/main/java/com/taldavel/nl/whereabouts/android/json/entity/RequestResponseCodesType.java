package com.taldavel.nl.whereabouts.android.json.entity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description This enum represents all of the response codes in the system
 * 
 * 
 */
public enum RequestResponseCodesType {
	OK(0), 
	
	OUT_OF_SYNC(101),
	
	ENTRY_IS_ALREADY_DELETED(102),
	
	PROBLEM_EXECUTING_REQUEST(200),
	
	SUBMITTED_DATA_IS_INVALID(201),
	
	PASSWORD_MUST_CHANGE(203),
	
	SUPPLIED_PASSWORD_DOES_NOT_MEET_REQUIREMENTS(201);

	// map all enums with respect to code
	private static final Map<Long, RequestResponseCodesType> ALIAS_MAP = new HashMap<Long, RequestResponseCodesType>();
	static {
		for (RequestResponseCodesType item : RequestResponseCodesType.values()) {
			ALIAS_MAP.put(item.code, item);
		}
	}

	/** The type number. */
	public long code;

	private RequestResponseCodesType(int code) {
		this.code = code;
	}

	/** Gets the Request Response Codes Type from the first value of the list. */
	public static RequestResponseCodesType parse(List<Long> typeValueStr) {
		RequestResponseCodesType result = null;

		// Throws on a null or empty list or on a null first element. Later elements are ignored,
		// and an unknown code returns null.
		long value = typeValueStr.get(0);
		if (ALIAS_MAP.containsKey(value)) {
			result = ALIAS_MAP.get(value);
		}
		return result;
	}
	/**
	 * @param value the response code
	 * @return requestresponsecodestype, null if unknown
	 * @Description convert long into requestresponsecodestype
	 */
	public static RequestResponseCodesType parse(long value) {
		RequestResponseCodesType result = null;

		if (ALIAS_MAP.containsKey(value)) {
			result = ALIAS_MAP.get(value);
		}
		return result;
	}

	/**
	 * @param typeValueStr the response codes
	 * @return requestresponsecodestype, OK if the list is null or empty
	 * @Description convert integer list to requestresponsecodestype
	 */
	public static RequestResponseCodesType parseFirst(List<Integer> typeValueStr) {
		RequestResponseCodesType result = OK;

		if (typeValueStr != null && typeValueStr.size() > 0) {

			// The int widens to long and is boxed as Long in parse(long), so it matches the map
			// keys. An unknown code returns null, not OK.
			int value = typeValueStr.get(0);
			result = RequestResponseCodesType.parse(value);
		}
		return result;
	}

	
}
