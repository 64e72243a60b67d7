/*
 * Maintains the STATE table: single inserts, batch inserts through StateInsert, updates by ID, an
 * update-or-insert, and lookups by ID, country code or country ID. Most reads are ordered by the
 * ENTXT column; whereID orders by ID. Each query method closes its own cursor in a finally block.
 * cursorToList in this class neither closes the cursor nor filters null conversions, so every
 * caller must keep its finally block.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.datasource;

import android.content.ContentValues;
import android.database.Cursor;

import com.taldavel.nl.whereabouts.android.database.sqlite.Tables;
import com.taldavel.nl.whereabouts.android.database.sqlite.WadaSQLiteOpenHelper;
import com.taldavel.nl.whereabouts.android.database.sqlite.converter.StateConverter;
import com.taldavel.nl.whereabouts.android.database.sqlite.field.StateColums;
import com.taldavel.nl.whereabouts.android.json.entity.State;
import com.taldavel.nl.whereabouts.android.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class StateDataSource  extends WadaDataSourceBase{

	private StateConverter m_Convertor = null;

	public StateDataSource()
	{
		super(new WadaSQLiteOpenHelper());
		m_Convertor = new StateConverter();

	}

	/**
	 * Runs the whole list through StateInsert in one transaction. A new StateInsert is created on
	 * each call because its insert method closes it when it finishes.
	 */
	public void insert(List<State> stateList)
	{
		StateInsert stateInsert = new StateInsert(m_Db, Tables.STATE.TableName);
		stateInsert.insert(stateList);
	}	

	public long insert(State value)
	{
		long result = 0;
		ContentValues val = m_Convertor.toContentValues(value);
		result = m_Db.insert(Tables.STATE.TableName, null, val);
		return result;
	}

	/**
	 * Matches on the ID column, with value.id passed as a bound argument. Returns the number of
	 * rows changed, which is 0 when no row has that ID.
	 */
	public long update(State value)
	{
		long Result = 0;

		ContentValues val = m_Convertor.toContentValues(value);
		String where =   StateColums.ID.getFieldName()+ " = ?";

		String[] selection = {
				Long.toString(value.id)
		};  

		Result = m_Db.update(
				Tables.STATE.TableName,
				val,       
				where,
				selection);    
		return Result;
	}

	/**
	 * Example: for a State whose id is not yet stored, update returns 0 and insert returns the new
	 * row ID (or -1 on failure). For a stored id, the result is the updated row count, 1. The
	 * returned number therefore means different things in the two branches.
	 */
	public long updateOrinsert(State value)
	{
		long result = 0;
		result = update(value);
		if (result == 0)
		{
			result = insert(value);
		}
		return result;
	}

	public List<State> selectAll() {
		Cursor cursor = null;
		// Left null when the query throws. whereCountryCode and whereCountryID return an empty
		// list in that case instead.
		List<State> result = null;
		try 
		{
			cursor = m_Db.query(Tables.STATE.TableName, 
					StateColums.fields, 
					null,
					null, null, 
					null, 
					StateColums.ENTXT.getFieldName(), 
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

	public State whereID(long id) {
		Cursor cursor = null;
		State result = null;
		try 
		{
			String[] selection = {
					Long.toString(id)
			};
			String where =   StateColums.ID.getFieldName() + " = ? ";

			cursor = m_Db.query(Tables.STATE.TableName, 
					StateColums.fields, 
					where,
					selection, null, 
					null, 
					StateColums.ID.getFieldName(), 
					null);

			// If several rows matched, the loop keeps only the last converted one. The result
			// stays null when no row matched.
			cursor.moveToFirst();
			while (!cursor.isAfterLast())
			{
				result = m_Convertor.toObject(cursor);
				cursor.moveToNext();
			}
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

	public List<State> whereCountryCode(String countryCode) {
		Cursor cursor = null;
		List<State> result = new ArrayList<State>();
		try 
		{
			String[] selection = {
					countryCode
			};
			// countryCode goes into the selection arguments behind the "?" placeholder, not into
			// the SQL text.
			StringBuffer sb = new StringBuffer();
			sb.append(StateColums.COUNTRY_CODE.getFieldName());
			sb.append(" = ?");

			cursor = m_Db.query(Tables.STATE.TableName, 
					StateColums.fields, 
					sb.toString(),
					selection, null, 
					null, 
					StateColums.ENTXT.getFieldName(), 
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
	
	public List<State> whereCountryID(long id) {
		Cursor cursor = null;
		List<State> result = new ArrayList<State>();
		try 
		{
			String[] selection = {
					Long.toString(id)
			};
			StringBuffer sb = new StringBuffer();
			sb.append(StateColums.COUNTRY.getFieldName());
			sb.append(" = ?");

			cursor = m_Db.query(Tables.STATE.TableName, 
					StateColums.fields, 
					sb.toString(),
					selection, null, 
					null, 
					StateColums.ENTXT.getFieldName(), 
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

	@Override
	public void delete() {
		// Removes every row in the table, because no where clause is given.
		m_Db.delete(Tables.STATE.TableName, null, null);
	}

	/**
	 * Null results from the converter are added as they are.
	 */
	private List<State> cursorToList(Cursor cursor)
	{
		List<State> result = new ArrayList<State>();
		cursor.moveToFirst();
		while (!cursor.isAfterLast())
		{
			State state = m_Convertor.toObject(cursor);
			result.add(state);
			cursor.moveToNext();
		}
		return result;
	}
}
