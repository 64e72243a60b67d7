/*
 * Converts Country entities to and from country table rows, using CountryColums for the column
 * indexes and names. It covers five columns, the same set in both directions: id, add date,
 * specific code, IOC code and English text. Text is read with cursor.getString directly.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.converter;

import android.content.ContentValues;
import android.database.Cursor;

import com.taldavel.nl.whereabouts.android.database.sqlite.field.CountryColums;
import com.taldavel.nl.whereabouts.android.json.entity.Country;

public class CountryConverter extends ConverterBase<Country> {

	public long id;
	public long addate;
	public String specificcode;
	public String IOCcode;
	public String EN_TXT;


	@Override
	public Country toObject(Cursor cursor)
	{
		// A null cursor gives null. Otherwise the cursor must already be on a row.
		Country result = null;
		if (cursor != null)
		{
			result = new Country();
			result.id = cursor.getLong(CountryColums.ID.getFieldId());
			result.addate = cursor.getLong(CountryColums.ADDATE.getFieldId());
			result.specificcode = cursor.getString(CountryColums.SPECIFICCODE.getFieldId());
			result.IOCcode = cursor.getString(CountryColums.IOCCODE.getFieldId());
			result.EN_TXT = cursor.getString(CountryColums.ENTXT.getFieldId());
		}

		return result;
	}

	@Override
	public ContentValues toContentValues(Country value) {
		// The id is included, so an inserted row keeps the entity's id. A null country gives an
		// empty ContentValues.
		ContentValues result = new ContentValues();
		if (value != null)
		{
			result.put(CountryColums.ID.getFieldName(), value.id);
			result.put(CountryColums.ADDATE.getFieldName(), value.addate);
			result.put(CountryColums.SPECIFICCODE.getFieldName(), value.specificcode);
			result.put(CountryColums.IOCCODE.getFieldName(), value.IOCcode);
			result.put(CountryColums.ENTXT.getFieldName(), value.EN_TXT);
		}

		return result;
	}

}
