/*
 * Converts a SportProfile between a cursor row and ContentValues: discipline and IF as strings,
 * activeuntil and assignedon as longs.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.converter;

import android.content.ContentValues;
import android.database.Cursor;

import com.taldavel.nl.whereabouts.android.database.sqlite.field.SportProfileColums;
import com.taldavel.nl.whereabouts.android.json.entity.SportProfile;

public class SportProfileConverter extends ConverterBase<SportProfile>
{

	@Override
	public SportProfile toObject(Cursor cursor)
	{
		SportProfile result = null;

		if (cursor != null)
		{
			// Reads from the current row without moving the cursor; a null cursor returns null.
			result = new SportProfile();
			result.discipline = cursor.getString(SportProfileColums.DISCIPLINE
					.getFieldId());
			result.activeuntil = cursor.getLong(SportProfileColums.ACTIVEUNTIL
					.getFieldId());
			result.IF = cursor.getString(SportProfileColums.IF.getFieldId());
			result.assignedon = cursor.getLong(SportProfileColums.ASSIGNEDON
					.getFieldId());
		}

		return result;
	}

	@Override
	public ContentValues toContentValues(SportProfile value)
	{
		ContentValues result = new ContentValues();

		if (value != null)
		{
			result.put(SportProfileColums.DISCIPLINE.getFieldName(),
					value.discipline);
			// Long values are boxed so the Long overload of put is chosen; toObject reads the same
			// columns back, so the mapping round-trips.
			result.put(SportProfileColums.ACTIVEUNTIL.getFieldName(),
					Long.valueOf(value.activeuntil));
			result.put(SportProfileColums.IF.getFieldName(), value.IF);
			result.put(SportProfileColums.ASSIGNEDON.getFieldName(),
					Long.valueOf(value.assignedon));
		}

		return result;
	}

}
