/*
 * Maps a Localization to and from a database row: toObject reads two string columns from the
 * cursor's current row by column index, and the two toContentValues overloads build values keyed
 * by column name, either from an entity or from a raw key and value pair.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.converter;

import android.content.ContentValues;
import android.database.Cursor;

import com.taldavel.nl.whereabouts.android.database.sqlite.entity.Localization;
import com.taldavel.nl.whereabouts.android.database.sqlite.field.LocalizationColums;

public class LocalizationConverter extends ConverterBase<Localization>
{

	@Override
	public Localization toObject(Cursor cursor)
	{
		Localization result = null;

		if (cursor != null)
		{
			result = new Localization();
			// The language is stored in and read from the KEY column; the cursor is not moved
			// here, so the caller must position it on a row first.
			result.setLanguage(cursor.getString(LocalizationColums.KEY.getFieldId()));
			result.setValue(cursor.getString(LocalizationColums.VALUE.getFieldId()));
		}

		return result;
	}

	public ContentValues toContentValues(String key, String value)
	{
		ContentValues result = new ContentValues();

		result.put(LocalizationColums.KEY.getFieldName(), key);
		result.put(LocalizationColums.VALUE.getFieldName(), value);

		return result;
	}

	@Override
	public ContentValues toContentValues(Localization value)
	{
		ContentValues result = new ContentValues();

		if (value != null)
		{
			result.put(LocalizationColums.KEY.getFieldName(), value.getLanguage());
			result.put(LocalizationColums.VALUE.getFieldName(), value.getValue());
		}

		return result;
	}
}
