/*
 * Converts a Quarter, a date and a status string, between a cursor and ContentValues; toObject
 * moves the cursor itself rather than reading from its current position.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.converter;

import android.content.ContentValues;
import android.database.Cursor;

import com.taldavel.nl.whereabouts.android.database.sqlite.entity.Quarter;
import com.taldavel.nl.whereabouts.android.database.sqlite.field.QuarterColums;

public class QuarterConverter extends ConverterBase<Quarter>
{
	// Reads the first row only and always closes the cursor
	@Override
	public Quarter toObject(Cursor cursor)
	{
		Quarter result = null;

		if (cursor != null)
		{
			try
			{
				cursor.moveToFirst();
				// An empty cursor leaves isAfterLast true after moveToFirst, so the method returns
				// null; the caller must not use the cursor afterwards because the finally block
				// closes it.
				if (!cursor.isAfterLast())
				{
					result = new Quarter();
					result.date = cursor.getLong(QuarterColums.DATE.getFieldId());
					result.Status = cursor.getString(QuarterColums.STATUS.getFieldId());
				}
			}
			finally
			{
				if (cursor != null)
				{
					cursor.close();
				}
			}
		}

		return result;
	}

	@Override
	public ContentValues toContentValues(Quarter value)
	{
		ContentValues result = new ContentValues();

		if (value != null)
		{
			result.put(QuarterColums.DATE.getFieldName(), Long.valueOf(value.date));
			result.put(QuarterColums.STATUS.getFieldName(), value.Status);
		}

		return result;
	}
}
