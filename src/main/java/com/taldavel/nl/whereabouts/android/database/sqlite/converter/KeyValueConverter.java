/*
 * Converts keystore rows to and from KeyValue pairs. On read, the key text is parsed into a
 * KeyValue.Keys value. On write, the key goes through Integer.valueOf.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.converter;

import android.content.ContentValues;
import android.database.Cursor;

import com.taldavel.nl.whereabouts.android.database.sqlite.entity.KeyValue;
import com.taldavel.nl.whereabouts.android.database.sqlite.field.KeystoreColums;

public class KeyValueConverter extends ConverterBase<KeyValue>
{

	@Override
	public KeyValue toObject(Cursor cursor)
	{
		KeyValue result = null;
		if (cursor != null)
		{
			// The key column is read as text and handed to KeyValue.Keys.parse; a null cursor
			// gives null.
			result = new KeyValue(KeyValue.Keys.parse(cursor.getString(KeystoreColums.KEY.getFieldId())),
					cursor.getString(KeystoreColums.VALUE.getFieldId()));
		}
		return result;
	}

	@Override
	public ContentValues toContentValues(KeyValue value)
	{
		ContentValues result = new ContentValues();
		if (value != null)
		{
			// The key is written as an Integer.
			result.put(KeystoreColums.KEY.getFieldName(), Integer.valueOf(value.getKey()));
			result.put(KeystoreColums.VALUE.getFieldName(), value.getValue());
		}
		return result;
	}
}
