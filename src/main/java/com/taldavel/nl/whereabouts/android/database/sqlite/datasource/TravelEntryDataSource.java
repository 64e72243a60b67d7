/*
 * Manages travel entries in the TRAVELENTRY table. It handles insert, update by ID,
 * update-or-insert, deletion of all rows or one row, and time-based queries. Rows are converted
 * with TravelEntryConverter, and every query orders by DEPARTURETIMEDATE. The time values are
 * longs compared directly in SQL. The query methods close their cursors in finally blocks, because
 * cursorToList here does not. whereTimeslotGreater also calls the inherited close() afterwards.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.datasource;

import android.content.ContentValues;
import android.database.Cursor;

import com.taldavel.nl.whereabouts.android.database.sqlite.Tables;
import com.taldavel.nl.whereabouts.android.database.sqlite.WadaSQLiteOpenHelper;
import com.taldavel.nl.whereabouts.android.database.sqlite.converter.TravelEntryConverter;
import com.taldavel.nl.whereabouts.android.database.sqlite.field.TravelEntryColums;
import com.taldavel.nl.whereabouts.android.json.entity.TravelEntry;
import com.taldavel.nl.whereabouts.android.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class TravelEntryDataSource  extends WadaDataSourceBase{

	private TravelEntryConverter m_Convertor = null;

	public TravelEntryDataSource()
	{
		super(new WadaSQLiteOpenHelper());
		m_Convertor = new TravelEntryConverter();

	}

	public long insert(TravelEntry value)
	{
		long Result = 0;
		ContentValues val = m_Convertor.toContentValues(value);
		Result = m_Db.insert(Tables.TRAVELENTRY.TableName, null, val);
		return Result;
	}

	/**
	 * Updates the row whose ID equals value.id. Returns the number of rows changed, which is 0
	 * when that ID is not stored.
	 */
	public long update(TravelEntry value)
	{
		long Result = 0;

		ContentValues val = m_Convertor.toContentValues(value);
		String where =   TravelEntryColums.ID.getFieldName()+ " = ?";

		String[] selection = {
				Long.toString(value.id)
		};  

		Result = m_Db.update(
				Tables.TRAVELENTRY.TableName,
				val,       
				where,
				selection);    
		return Result;
	}

	/**
	 * Example: an entry whose id is absent gets 0 from update, then is inserted, and the new row
	 * ID (or -1 on failure) is returned. An entry whose id is present returns the update count, 1,
	 * and no insert happens.
	 */
	public long updateOrinsert(TravelEntry value)
	{
		long result = 0;
		result = update(value);
		if (result == 0)
		{
			result = insert(value);
		}
		return result;
	}

	public List<TravelEntry> selectAll() {
		Cursor cursor = null;
		// Stays null if the query throws, so callers of selectAll and of the where queries below
		// must handle a null list.
		List<TravelEntry> result = null;
		try 
		{
			cursor = m_Db.query(
					Tables.TRAVELENTRY.TableName, 
					TravelEntryColums.fields, 
					null,
					null, 
					null, 
					null, 
					TravelEntryColums.DEPARTURETIMEDATE.getFieldName(), 
					null);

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

	public List<TravelEntry> whereStartDateTimeDay(long millesecond,long endDaymillesecond) {
		Cursor cursor = null;
		List<TravelEntry> result = null;
		try 
		{
			String[] selection = 
				{
					Long.toString(millesecond),
					Long.toString(endDaymillesecond)
				};
			// Selects entries that arrive at or after millesecond and depart strictly before
			// endDaymillesecond. Example: with 0 and 86400000, an entry arriving at 3600000 and
			// departing at 7200000 matches. An entry departing at 86400000 does not.
			String where = TravelEntryColums.ARRIVALTIMEDATE.getFieldName() +
					           " >=  ? " + 
					           "AND " + 
					           TravelEntryColums.DEPARTURETIMEDATE.getFieldName() + 
					           " <  ?";

			cursor = m_Db.query(Tables.TRAVELENTRY.TableName, 
					TravelEntryColums.fields, 
					where,
					selection, null, 
					null, 
					TravelEntryColums.DEPARTURETIMEDATE.getFieldName(), 
					null);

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

	public List<TravelEntry> whereStartDateTimeBetween(long from,long to) {
		Cursor cursor = null;
		List<TravelEntry> result = null;
		try 
		{
			// The same two bounds are passed twice because the where clause below has four
			// placeholders, filled in order.
			String[] selection = 
				{
					Long.toString(from),
					Long.toString(to),
					Long.toString(from),
					Long.toString(to)
				};
			// AND binds tighter than OR in SQL, so this reads as (departure between from and to)
			// OR (arrival between from and to), with all bounds inclusive. Example: an entry
			// departing before from but arriving inside the range still matches through the second
			// branch.
			String where = TravelEntryColums.DEPARTURETIMEDATE.getFieldName() +
					           " >=  ? " + 
					           "AND " + 
					           TravelEntryColums.DEPARTURETIMEDATE.getFieldName() + 
					           " <=  ? " +
					           "OR " + 
					           TravelEntryColums.ARRIVALTIMEDATE.getFieldName() +
					           " >=  ? " + 
					           "AND " + 
					           TravelEntryColums.ARRIVALTIMEDATE.getFieldName() + 
					           " <=  ? ";

			cursor = m_Db.query(Tables.TRAVELENTRY.TableName, 
					TravelEntryColums.fields, 
					where,
					selection, null, 
					null, 
					TravelEntryColums.DEPARTURETIMEDATE.getFieldName(), 
					null);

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

	public List<TravelEntry> whereTimeslotGreater(long millesecond,int top){
		Cursor cursor = null;
		List<TravelEntry> result = null;
		try 
		{
			String[] selection = 
				{
					Long.toString(millesecond)
				};
			String where =   TravelEntryColums.DEPARTURETIMEDATE.getFieldName() + " >= ? ";

			cursor = m_Db.query(Tables.TRAVELENTRY.TableName, 
					TravelEntryColums.fields, 
					where,
					selection, null, 
					null, 
					TravelEntryColums.DEPARTURETIMEDATE.getFieldName(), 
					Integer.toString(top));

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
			// This is the only query in the class that also calls the inherited close(). The call
			// runs whether the query succeeded or threw.
			close();
		}
		return result;

	}

	@Override
	public void delete() {
		m_Db.delete(Tables.TRAVELENTRY.TableName, null, null);
	}

	/**
	 * Deletes by entry.id through a bound argument. Other entries with the same data but a
	 * different ID are not touched.
	 */
	public void delete(TravelEntry entry)
	{
		m_Db.delete(
				Tables.TRAVELENTRY.TableName, 
				TravelEntryColums.ID.getFieldName() + " = ? ",
				new String[]{Long.toString(entry.id)});
	}

	/**
	 * Null results from the converter are added as they are, and the cursor is left open for the
	 * caller to close.
	 */
	private List<TravelEntry> cursorToList(Cursor cursor)
	{
		List<TravelEntry> result = new ArrayList<TravelEntry>();

		cursor.moveToFirst();
		while (!cursor.isAfterLast())
		{
			TravelEntry travelEntry = m_Convertor.toObject(cursor);
			result.add(travelEntry);
			cursor.moveToNext();
		}
		return result;
	}
}
