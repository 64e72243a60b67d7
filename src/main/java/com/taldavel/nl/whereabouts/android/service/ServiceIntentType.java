/*
 * Names each kind of request the background service handles. The constant's name travels as the
 * intent action, and parse turns it back into the constant. ALIAS_MAP is filled once from values()
 * when the class loads, keyed by name().
 */
package com.taldavel.nl.whereabouts.android.service;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

/**
 * ServiceIntentType's used inside all the application to handle the correct
 * service call.
 */
@SuppressLint("UseSparseArrays")
public enum ServiceIntentType {
	/**
	 * The numbers run 1 to 34 in declaration order. parse ignores them and matches only on the
	 * constant name, so renaming a constant changes its action string while renumbering does not.
	 */
	PINCODEORUSERNAMEPASSWORD_ACTIVITY(1), PINCODE_ACTIVITY(2), CALENDARMONTH_ACTIVITY(
			3), HOME_ACTIVITY(4), LOGIN_ACTIVITY(5), NEW_ENTRY_ACTIVITY(6), CATEGORY_ACTIVITY(
			7), ADDRES_ACTIVITY(8), ADDRESLIST_ACTIVITY(9), COUNTRY_ACTIVITY(
			10), REGION_ACTIVITY(11), DEMOGRAPHIC_GET_ACTIVITY(12), DEMOGRAPHIC_UPDATE_ACTIVITY(
			13), SPORTDISCIPLINE_ACTIVITY(14), ORGANISATION_ACTIVITY(15), SECURITY_ACTIVITY(
			16), CHANGE_PASSWORD(17), RESET_PASSWORD(18), DAYVIEW_ACTIVITY(19), NEWATTACHMENT_ACTIVITY(
			20), NEWTRAVELENTRY_ACTIVITY(21), LOGOUT(22), AGREETERMSCONDITION_ACTIVITY(
			23), SETTINGS_ACTIVITY(24), ATTACHMENT_DOWNLOAD(25), MISSINGLIST_ACTIVITY(
			26), MISSINGMAILINGADDRESS_ACTIVITY(27), MISSINGREASON_ACTIVITY(28), DAILY_REMINDER(
			29), HISTORY_ACTIVITY(30), QUARTER_STATUS(31), NOTICIFATIONLIST_ACTIVITY(
			32), LOCALIZATION_ACTIVITY(33), NOTIFICATION_REMINDER(34);

	/**
	 * Intent extra keys: MESSAGE carries the reply Messenger and PARAMETER1 the Serializable
	 * request payload.
	 */
	public static final String MESSAGE = "message";
	public static final String PARAMETER1 = "para1";

	private static final Map<String, ServiceIntentType> ALIAS_MAP = new HashMap<String, ServiceIntentType>();
	static {
		// Enum constants are created before this static block runs, so values() already holds all
		// 34.
		for (ServiceIntentType uriCode : ServiceIntentType.values()) {
			ALIAS_MAP.put(uriCode.name(), uriCode);
		}
	}

	public int value;

	private ServiceIntentType(int value) {
		this.value = value;
	}

	/**
	 * Works like valueOf but with its own messages: null throws NullPointerException, and an
	 * unknown name, including one differing only in letter case, throws IllegalArgumentException.
	 */
	public static ServiceIntentType parse(String value) {
		if (value == null) {
			throw new NullPointerException("alias null");
		}
		ServiceIntentType result = ALIAS_MAP.get(value);
		if (result == null) {
			throw new IllegalArgumentException("Not an alias: " + value);
		}
		return result;
	}
}
