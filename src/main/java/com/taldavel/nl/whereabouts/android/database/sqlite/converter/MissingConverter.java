/*
 * Converts Missing records between a cursor row and ContentValues, reading five columns by index
 * and writing them by column name.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.converter;

import android.content.ContentValues;
import android.database.Cursor;

import com.taldavel.nl.whereabouts.android.database.sqlite.field.MissingColums;
import com.taldavel.nl.whereabouts.android.json.entity.Missing;
import com.taldavel.nl.whereabouts.android.json.entity.MissingType;

public class MissingConverter extends ConverterBase<Missing>
{

	@Override
	public Missing toObject(Cursor cursor)
	{
		Missing result = null;

		if (cursor != null)
		{
			result = new Missing();
			// Column indexes come from getFieldId, so the query's projection must list the columns
			// in the positions those ids expect; the cursor is read at its current position.
			result.id = cursor.getLong(MissingColums.ID.getFieldId());
			result.timestamp = cursor.getLong(MissingColums.TIMESTAMP.getFieldId());
			result.code = cursor.getLong(MissingColums.CODE.getFieldId());
			result.type = MissingType.parse(cursor.getString(MissingColums.TYPE
					.getFieldId()));
			result.endDate = cursor.getLong(MissingColums.ENDDATE.getFieldId());
		}

		return result;
	}

	@Override
	public ContentValues toContentValues(Missing value)
	{
		ContentValues result = new ContentValues();

		if (value != null)
		{
			// The ID column is filled from getPrimaryKey rather than from the id field that
			// toObject sets.
			result.put(MissingColums.ID.getFieldName(), value.getPrimaryKey());
			result.put(MissingColums.TIMESTAMP.getFieldName(),
					Long.valueOf(value.timestamp));
			result.put(MissingColums.ENDDATE.getFieldName(),
					Long.valueOf(value.endDate));
			result.put(MissingColums.CODE.getFieldName(),
					Long.valueOf(value.code));
			// type must be non-null here, since its stored text comes from getValue and is turned
			// back into a MissingType by MissingType.parse on read.
			result.put(MissingColums.TYPE.getFieldName(), value.type.getValue());
		}

		return result;
	}
}
