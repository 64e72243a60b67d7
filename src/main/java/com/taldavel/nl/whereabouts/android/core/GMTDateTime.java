/*
 * Holds a shared GMT TimeZone constant; the private constructor keeps the class from being
 * instantiated.
 */
package com.taldavel.nl.whereabouts.android.core;

import java.util.TimeZone;

public class GMTDateTime {
	public final static TimeZone GMT_TIMEZONE = TimeZone.getTimeZone("GMT");

	private GMTDateTime() {
	}
}
