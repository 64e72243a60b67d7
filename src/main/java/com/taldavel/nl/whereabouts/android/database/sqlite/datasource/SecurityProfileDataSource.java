/*
 * Stores and reads security profiles in the SECURITYPROFILE table through m_Db. m_Db is the
 * database handle inherited from WadaDataSourceBase, which is built here with a new
 * WadaSQLiteOpenHelper. SecurityProfileConverter does both mappings: it turns an entity into
 * ContentValues for an insert, and it turns the cursor's current row into an entity for a read.
 * selectAll queries every column ordered by ID and passes the cursor to cursorToList, which walks
 * the rows one by one.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.datasource;

import android.content.ContentValues;
import android.database.Cursor;

import com.taldavel.nl.whereabouts.android.database.sqlite.Tables;
import com.taldavel.nl.whereabouts.android.database.sqlite.WadaSQLiteOpenHelper;
import com.taldavel.nl.whereabouts.android.database.sqlite.converter.SecurityProfileConverter;
import com.taldavel.nl.whereabouts.android.database.sqlite.field.SecurityProfileColums;
import com.taldavel.nl.whereabouts.android.json.entity.SecurityProfile;
import com.taldavel.nl.whereabouts.android.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class SecurityProfileDataSource extends WadaDataSourceBase {

	private SecurityProfileConverter m_Converter = null;

	public SecurityProfileDataSource()
	{
		super(new WadaSQLiteOpenHelper());
		m_Converter = new SecurityProfileConverter();
	}

	/**
	 * Returns what m_Db.insert returns: the new row ID, or -1 when the row could not be inserted.
	 */
	public long insert(SecurityProfile value)
	{
		long Result = 0;
		ContentValues val = m_Converter.toContentValues(value);
		Result = m_Db.insert(Tables.SECURITYPROFILE.TableName, null, val);
		return Result;
	}

	public List<SecurityProfile> selectAll() {
		Cursor cursor = null;
		List<SecurityProfile> result = new ArrayList<SecurityProfile>();
		try 
		{
			cursor = m_Db.query(Tables.SECURITYPROFILE.TableName, 
					SecurityProfileColums.fields,null,null,null,null,
					SecurityProfileColums.ID.getFieldName(),null);
			// If the query or the conversion throws, the error is logged at debug level and the
			// empty list created above is returned, so callers see a failure the same way as an
			// empty table.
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
		m_Db.delete(Tables.SECURITYPROFILE.TableName, null, null);
	}

	private List<SecurityProfile> cursorToList(Cursor cursor)
	{
		List<SecurityProfile> result = new ArrayList<SecurityProfile>();
		try
		{
			cursor.moveToFirst();
			while (!cursor.isAfterLast())
			{
				SecurityProfile securityProfile = m_Converter.toObject(cursor);
				// Rows that the converter maps to null are left out of the list.
				if (securityProfile != null)
				{
					result.add(securityProfile);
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
