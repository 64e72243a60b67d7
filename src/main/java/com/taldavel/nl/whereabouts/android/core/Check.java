package com.taldavel.nl.whereabouts.android.core;

import android.util.Patterns;

import java.util.Collections;
import java.util.List;

/**
 * Small null and empty checks shared by the app.
 */
public class Check {
	private Check() {
	}

	/**
	 * True for null and for "" (whitespace is not empty).
	 */
	public static boolean IsNullAndEmpty(String value) {
		return value == null || value.length() == 0;
	}

	/**
	 * True when the list holds at least one item; null counts as empty.
	 */
	public static boolean IsNotEmpty(List<?> list) {
		return list != null && !list.isEmpty();
	}

	/**
	 * Lets a for-each loop run over a null collection without a null check.
	 */
	public static <T> Iterable<T> emptyIfNull(Iterable<T> iterable) {
		return iterable == null ? Collections.<T> emptyList() : iterable;
	}

	/**
	 * Null or empty text is not a valid e-mail address.
	 */
	public static boolean isEmailValid(String email) {
		return !IsNullAndEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
}
