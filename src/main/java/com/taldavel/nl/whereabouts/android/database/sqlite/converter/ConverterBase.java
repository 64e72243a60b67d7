/*
 * Abstract base for the table converters: each subclass turns a positioned cursor row into an
 * entity and an entity into ContentValues, sharing one static Json instance and two small helpers.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.converter;

import android.content.ContentValues;
import android.database.Cursor;

import com.taldavel.nl.whereabouts.android.json.Json;

public abstract class ConverterBase<T>
{

	public abstract T toObject(Cursor cursor);
	public abstract ContentValues toContentValues(T value);
	
	private static Json m_Json = new Json();

	protected static Json getJson() {
		return m_Json;
	}

	/**
	 * A NULL column gives "" instead of null.
	 */
	protected static String getString(Cursor cursor, int columnIndex) {
		String result;
		if (cursor.isNull(columnIndex))
			result = "";
		else {
			result = cursor.getString(columnIndex);
		}
		return result;
	}

	/**
	 * Any nonzero value, such as 1 or -1, maps to true.
	 */
	protected static boolean toBoolean(int value) {
		boolean result;
		if (value == 0)
			result = false;
		else
			result = true;
		return result;
	}
}
