/*
 * Maps Address entities to and from rows of the address table, reading cursor columns by the
 * indexes in AddressColums and writing ContentValues keyed by the column names. Text columns go
 * through ConverterBase.getString, so SQL NULL becomes an empty string. Numeric columns are read
 * directly. The deleted flag is written as a boolean and read back as an integer through
 * toBoolean. Both methods cover the same thirteen columns, so a new column must be added to each.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.converter;

import android.content.ContentValues;
import android.database.Cursor;

import com.taldavel.nl.whereabouts.android.database.sqlite.field.AddressColums;
import com.taldavel.nl.whereabouts.android.json.entity.Address;

public class AddressConverter extends ConverterBase<Address> {

	@Override
	public Address toObject(Cursor cursor)
	{
		// This returns null only for a null cursor. The cursor must already be positioned on a
		// row, since no move is done here.
		Address result = null;
		if (cursor != null)
		{
			result = new Address();
			// Indexes come from getFieldId, so the query's projection must place each column at
			// the index its AddressColums entry gives.
			result.id						= cursor.getLong(AddressColums.ID.getFieldId());
            result.version					= cursor.getLong(AddressColums.VERSION.getFieldId());
            result.label					= getString(cursor, AddressColums.LABEL.getFieldId());
            result.phone1					= getString(cursor, AddressColums.PHONE1.getFieldId());
            result.phone2				    = getString(cursor, AddressColums.PHONE2.getFieldId());
            result.address1					= getString(cursor, AddressColums.ADDRESS1.getFieldId());
            result.address2					= getString(cursor, AddressColums.ADDRESS2.getFieldId());
            result.city						= getString(cursor, AddressColums.CITY.getFieldId());
            // The table column COUNTRY fills countryID and REGION fills stateId; the entity names
            // and column names differ here.
            result.countryID				= cursor.getLong(AddressColums.COUNTRY.getFieldId());
            result.stateId					= cursor.getLong(AddressColums.REGION.getFieldId());
            result.zip					    = getString(cursor, AddressColums.ZIP.getFieldId());
            result.additional				= getString(cursor, AddressColums.ADDITIONAL.getFieldId());
            // toBoolean turns 0 into false and any other integer into true.
            result.deleted					= toBoolean(cursor.getInt(AddressColums.DELETED.getFieldId()));
		}
		
		return result;
	}

	@Override
	public ContentValues toContentValues(Address value) {
		// A null address yields an empty ContentValues rather than null, so callers always get an
		// object back.
		ContentValues result = new ContentValues();
		if (value != null)
		{
			// The id is written as well, so an insert made with these values keeps the entity's
			// own id.
			result.put(AddressColums.ID.getFieldName(), value.id);
            result.put(AddressColums.VERSION.getFieldName(), value.version);
            result.put(AddressColums.LABEL.getFieldName(), value.label);
            result.put(AddressColums.PHONE1.getFieldName(), value.phone1);
            result.put(AddressColums.PHONE2.getFieldName(), value.phone2);
            result.put(AddressColums.ADDRESS1.getFieldName(), value.address1);
            result.put(AddressColums.ADDRESS2.getFieldName(), value.address2);
            result.put(AddressColums.CITY.getFieldName(), value.city);
            result.put(AddressColums.COUNTRY.getFieldName(), value.countryID);
            result.put(AddressColums.REGION.getFieldName(), value.stateId);
            result.put(AddressColums.ZIP.getFieldName(), value.zip);
            result.put(AddressColums.ADDITIONAL.getFieldName(), value.additional);
            // SQLite stores the boolean as 1 or 0, which toObject reads back through toBoolean.
            result.put(AddressColums.DELETED.getFieldName(), value.deleted);
		}
		
		return result;
	}

}
