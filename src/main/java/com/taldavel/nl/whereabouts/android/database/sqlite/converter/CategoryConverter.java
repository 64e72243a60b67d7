/*
 * Reads and writes Category rows using the CategoryColums indexes and names. It copies id, order
 * number, add and modify dates, color, English text and specific code one to one in both
 * directions. Text columns are read with cursor.getString directly, so a NULL is not replaced by
 * an empty string as it is in AddressConverter.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.converter;

import android.content.ContentValues;
import android.database.Cursor;

import com.taldavel.nl.whereabouts.android.database.sqlite.field.CategoryColums;
import com.taldavel.nl.whereabouts.android.json.entity.Category;

public class CategoryConverter extends ConverterBase<Category> {
	
	public long id;
	public long ordnr;
	public long addate;
	public long moddate;
	public String specificcode;
	public String color;
	public String EN_TXT;

	@Override
	public Category toObject(Cursor cursor)
	{
		// A null cursor gives null; otherwise the cursor must be positioned on the row to read.
		Category result = null;
		if (cursor != null)
		{
			result = new Category();
			result.id = cursor.getLong(CategoryColums.ID.getFieldId());
			result.ordnr = cursor.getLong(CategoryColums.ORDNR.getFieldId());
			result.addate = cursor.getLong(CategoryColums.ADDATE.getFieldId());
			result.moddate = cursor.getLong(CategoryColums.MODDATE.getFieldId());
			result.color = cursor.getString(CategoryColums.COLOR.getFieldId());
			result.EN_TXT = cursor.getString(CategoryColums.ENTXT.getFieldId());
            result.specificcode = cursor.getString(CategoryColums.SPECIFICCODE.getFieldId());


		}
		
		return result;
	}

	@Override
	public ContentValues toContentValues(Category value) {
		// The same seven columns are written, id included, so an insert keeps the entity's id. A
		// null category yields an empty ContentValues.
		ContentValues result = new ContentValues();
		if (value != null)
		{
			result.put(CategoryColums.ID.getFieldName(), value.id);
			result.put(CategoryColums.ORDNR.getFieldName(), value.ordnr);
			result.put(CategoryColums.ADDATE.getFieldName(), value.addate);
            result.put(CategoryColums.MODDATE.getFieldName(), value.moddate);
			result.put(CategoryColums.COLOR.getFieldName(), value.color);
			result.put(CategoryColums.ENTXT.getFieldName(), value.EN_TXT);
            result.put(CategoryColums.SPECIFICCODE.getFieldName(), value.specificcode);
		}
		
		return result;
	}

}
