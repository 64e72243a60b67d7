/*
 * Stores Address objects in the address table through m_Db, using one AddressConverter to turn
 * objects into ContentValues and cursor rows back into objects. A list goes to AddressInsert,
 * which binds each column itself. Each query closes its cursor in a finally block, because the
 * private helpers that read the cursor leave it open.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.datasource;

import android.content.ContentValues;
import android.database.Cursor;

import com.taldavel.nl.whereabouts.android.database.sqlite.Tables;
import com.taldavel.nl.whereabouts.android.database.sqlite.WadaSQLiteOpenHelper;
import com.taldavel.nl.whereabouts.android.database.sqlite.converter.AddressConverter;
import com.taldavel.nl.whereabouts.android.database.sqlite.field.AddressColums;
import com.taldavel.nl.whereabouts.android.json.entity.Address;
import com.taldavel.nl.whereabouts.android.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class AddressDataSource extends WadaDataSourceBase {

	private AddressConverter m_Convertor;
	
	public AddressDataSource() {
		super(new WadaSQLiteOpenHelper());
		
		m_Convertor = new AddressConverter();
	}

	/**
	 * Hands the whole list to a new AddressInsert on the same database, which then binds and
	 * executes one row per address.
	 */
	public void insert(List<Address> addressList) {
		AddressInsert addressInsert = new AddressInsert(m_Db);
		
		addressInsert.insert(addressList);
	}
	
	public long insert(Address address) {
		
		ContentValues values = m_Convertor.toContentValues(address);
		
		return m_Db.insert(Tables.ADDRESS.TableName, null, values);
	}
	
	/**
	 * Matches on id and returns the number of rows changed, so 0 means no row with this id exists
	 * yet.
	 */
	public long update(Address address) {
		
		ContentValues values = m_Convertor.toContentValues(address);
		
		String cond = AddressColums.ID.getFieldName() +" = ?";
		String[] condArgs = new String[]{Long.toString(address.id)};
		
		return m_Db.update(Tables.ADDRESS.TableName, values, cond, condArgs);
	}

	/**
	 * Tries update first and inserts only when no row matched. The result is a row count (for
	 * example 1) after an update, but the new row id, or -1 on failure, after an insert.
	 */
	public long updateOrinsert(Address address) {
		
		long result;
		
		result = update(address);
		if (result == 0) {
			result = insert(address);
		}
		
		return result;
	}
	
	public void delete(Address address) {
		
		String whereClause = AddressColums.ID.getFieldName() + " = ? ";
		String[] whereArgs = new String[]{ String.valueOf(address.id) };
		
		m_Db.delete(Tables.ADDRESS.TableName, whereClause, whereArgs);
	}
	
	@Override
	public void delete() {
		
		m_Db.delete(Tables.ADDRESS.TableName, null, null);
	}
	
	/**
	 * Rows come back ordered by id; any exception is logged and null is returned, not an empty
	 * list.
	 */
	public List<Address> selectAll() {
		
		List<Address> result = null;
		
		Cursor c = null;
		try {
			c = m_Db.query(Tables.ADDRESS.TableName, 
					AddressColums.fields, 
					null, 
					null, 
					null, 
					null, 
					AddressColums.ID.getFieldName(), 
					null);
			
			result = cursorToList(c);
			
		} catch(Exception ex) {
			
			Logger.debug(ex.getMessage());
			
		} finally {

			if (c != null) {
				c.close();
			}
			
		}
		
		return result;
	}

	public Address where(long id) {
		
		Address result = null;
		Cursor c = null;
		
		String cond = AddressColums.ID.getFieldName()+ " = ? ";
		
		String[] condArgs = new String[] { Long.toString(id) };
		
		try {
			c = m_Db.query(Tables.ADDRESS.TableName, 
					AddressColums.fields, 
					cond, 
					condArgs, 
					null, 
					null, 
					null, 
					null);
			
			result = cursorToAddress(c);
			
		} catch (Exception ex) {
			
			Logger.debug(ex.getMessage());
			
		} finally {
			
			if (c != null) {
				c.close();
			}
		}
		
		return result;
	}
	
	/**
	 * The while loop with break acts as an if. On an empty cursor isAfterLast is true at once and
	 * null is returned, so where() gives null for an unknown id.
	 */
	private Address cursorToAddress(Cursor cursor) {
		
		Address result = null;
		
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			
			result = m_Convertor.toObject(cursor);
			
			break;
		}
		
		return result;
	}
	
	/**
	 * Walks every row from the first and leaves the cursor open for the caller to close.
	 */
	private List<Address> cursorToList(Cursor cursor) {
		
		List<Address> result = new ArrayList<Address>();
		
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			
			Address city = m_Convertor.toObject(cursor);
			result.add(city);
			
			cursor.moveToNext();
			
		}
		
		return result;
	}
		
}
