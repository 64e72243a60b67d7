/*
 * Converts a State between a cursor row and ContentValues. Reading takes six columns at the
 * cursor's current position; writing puts those six plus a COUNTRY_CODE column derived from
 * specificcode.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.converter;

import android.content.ContentValues;
import android.database.Cursor;

import com.taldavel.nl.whereabouts.android.core.StringSplit;
import com.taldavel.nl.whereabouts.android.database.sqlite.field.StateColums;
import com.taldavel.nl.whereabouts.android.json.entity.State;

public class StateConverter extends ConverterBase<State>
{

	public long id;
	public long country;
	public long addate;
	public long moddate;
	public String specificcode;
	public String EN_TXT;

	@Override
	public State toObject(Cursor cursor)
	{
		State result = null;

		if (cursor != null)
		{
			result = new State();
			// The cursor is not moved here, and indexes from getFieldId must match the projection
			// of the query that produced it.
			result.id = cursor.getLong(StateColums.ID.getFieldId());
			result.country = cursor.getLong(StateColums.COUNTRY.getFieldId());
			// The ADDDATE column maps to the addate field in both directions.
			result.addate = cursor.getLong(StateColums.ADDDATE.getFieldId());
			result.moddate = cursor.getLong(StateColums.MODDATE.getFieldId());
			result.specificcode = cursor.getString(StateColums.SPECIFICCODE
					.getFieldId());
			result.EN_TXT = cursor.getString(StateColums.ENTXT.getFieldId());

		}

		return result;
	}

	@Override
	public ContentValues toContentValues(State value)
	{
		ContentValues result = new ContentValues();

		if (value != null)
		{
			// The splitter is built on the "-" separator, and only its firstElement of
			// specificcode is stored as COUNTRY_CODE; toObject never reads that column back, so it
			// exists only on the stored row.
			StringSplit ss = new StringSplit("-");
			result.put(StateColums.ID.getFieldName(), Long.valueOf(value.id)); 
			result.put(StateColums.COUNTRY.getFieldName(),
					Long.valueOf(value.country));
			result.put(StateColums.COUNTRY_CODE.getFieldName(), ss.firstElement(value.specificcode));
			result.put(StateColums.ADDDATE.getFieldName(),
					Long.valueOf(value.addate));
			result.put(StateColums.MODDATE.getFieldName(),
					Long.valueOf(value.moddate));
			result.put(StateColums.SPECIFICCODE.getFieldName(),
					value.specificcode);
			result.put(StateColums.ENTXT.getFieldName(), value.EN_TXT);
		}

		return result;
	}

}
