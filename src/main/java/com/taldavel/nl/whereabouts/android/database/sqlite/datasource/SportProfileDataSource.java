/*
 * Stores and reads sport profiles in the SPORTDISPLINE table through the database handle m_Db,
 * which is inherited from WadaDataSourceBase. SportProfileConverter turns entities into
 * ContentValues for inserts and cursor rows back into entities. selectAll runs one query over all
 * columns ordered by ID. cursorToList then advances through that cursor, building the result list
 * and closing the cursor.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.datasource;

import android.content.ContentValues;
import android.database.Cursor;

import com.taldavel.nl.whereabouts.android.database.sqlite.Tables;
import com.taldavel.nl.whereabouts.android.database.sqlite.WadaSQLiteOpenHelper;
import com.taldavel.nl.whereabouts.android.database.sqlite.converter.SportProfileConverter;
import com.taldavel.nl.whereabouts.android.database.sqlite.field.SportProfileColums;
import com.taldavel.nl.whereabouts.android.json.entity.SportProfile;
import com.taldavel.nl.whereabouts.android.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class SportProfileDataSource extends WadaDataSourceBase {

	private SportProfileConverter m_Converter = null;

	public SportProfileDataSource()
	{
		super(new WadaSQLiteOpenHelper());
		m_Converter = new SportProfileConverter();

	}

	/**
	 * The returned value comes straight from m_Db.insert: the new row's ID, or -1 if the insert
	 * failed.
	 */
	public long insert(SportProfile value)
	{
		long result = 0;
		ContentValues val = m_Converter.toContentValues(value);
		result = m_Db.insert(Tables.SPORTDISPLINE.TableName, null, val);
		return result;
	}

	public List<SportProfile> selectAll() {
		Cursor cursor = null;
		List<SportProfile> result = new ArrayList<SportProfile>();
		try 
		{
			cursor = m_Db.query(Tables.SPORTDISPLINE.TableName, 
					SportProfileColums.fields, null, null, null, null, 
					SportProfileColums.ID.getFieldName(), null);

			// On any exception the message is logged and the method still returns a list, which
			// stays empty, never null.
			result = cursorToList(cursor);
		}
		catch (Exception ex)
		{
			Logger.debug(ex.getMessage());
		}
		finally 
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return result;
	}

	@Override
	public void delete() {
		// A null where clause removes every row in the table.
		m_Db.delete(Tables.SPORTDISPLINE.TableName, null, null);
	}

	private List<SportProfile> cursorToList(Cursor cursor)
	{
		List<SportProfile> result = new ArrayList<SportProfile>();
		try
		{
			cursor.moveToFirst();
			while (!cursor.isAfterLast())
			{
				SportProfile sportprofile = m_Converter.toObject(cursor);
				// A null from the converter means that row is skipped rather than stored as a null
				// element.
				if (sportprofile != null)
				{
					result.add(sportprofile);
				}
				cursor.moveToNext();
			}
			return result;
		} 
		finally 
		{
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
