/*
 * Converts History log rows to and from History entities through HistoryColums. Each row holds an
 * id, a type, short details, a user name and a datetime stored as a long. Text columns are read
 * with cursor.getString directly, so NULL is not mapped to an empty string.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.converter;

import android.content.ContentValues;
import android.database.Cursor;

import com.taldavel.nl.whereabouts.android.database.sqlite.field.HistoryColums;
import com.taldavel.nl.whereabouts.android.json.entity.History;

public class HistoryConverter extends ConverterBase<History> {

	@Override
	public History toObject(Cursor cursor)
	{
		// A null cursor gives null; otherwise the cursor must be positioned on a row.
		History result = null;
		if (cursor != null)
		{
			result = new History();
            result.id 						    = cursor.getLong(HistoryColums.ID.getFieldId());
            result.type                	        = cursor.getString(HistoryColums.TYPE.getFieldId());
            result.shortdetails				    = cursor.getString(HistoryColums.SHORTDETAILS.getFieldId());
            result.username					    = cursor.getString(HistoryColums.USERNAME.getFieldId());
            result.datetime 					= cursor.getLong(HistoryColums.DATETIME.getFieldId());

		}
		
		return result;
	}

	@Override
	public ContentValues toContentValues(History value) {
		// The same five columns are written, id included. ContentValues is keyed by name, so the
		// put order here does not need to match the read order.
		ContentValues result = new ContentValues();
		if (value != null)
		{
			result.put(HistoryColums.ID.getFieldName(), value.id);
			result.put(HistoryColums.SHORTDETAILS.getFieldName(), value.shortdetails);
            result.put(HistoryColums.TYPE.getFieldName(), value.type);
            result.put(HistoryColums.DATETIME.getFieldName(),value.datetime);
            result.put(HistoryColums.USERNAME.getFieldName(), value.username);
		}
		
		return result;
	}

}
