/*
 * Stores countries in the country table. A CountryConverter handles single-row insert, update and
 * lookup by id, and lists go to CountryInsert for a batch write inside one transaction. Queries
 * close their cursor in finally.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.datasource;

import android.content.ContentValues;
import android.database.Cursor;

import com.taldavel.nl.whereabouts.android.database.sqlite.Tables;
import com.taldavel.nl.whereabouts.android.database.sqlite.WadaSQLiteOpenHelper;
import com.taldavel.nl.whereabouts.android.database.sqlite.converter.CountryConverter;
import com.taldavel.nl.whereabouts.android.database.sqlite.field.CountryColums;
import com.taldavel.nl.whereabouts.android.json.entity.Country;
import com.taldavel.nl.whereabouts.android.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class CountryDataSource extends WadaDataSourceBase {

	private CountryConverter m_Convertor;
	
	public CountryDataSource() {
		super(new WadaSQLiteOpenHelper());
		
		m_Convertor = new CountryConverter();
	}

	public void insert(List<Country> countryList) {
		CountryInsert countryInsert = new CountryInsert(m_Db);
		
		countryInsert.insert(countryList);
	}

	public long insert(Country country) {
		
		ContentValues values = m_Convertor.toContentValues(country);
		
		return m_Db.insert(Tables.COUNTRY.TableName, null, values);
	}

	public long update(Country country) {
		
		ContentValues values = m_Convertor.toContentValues(country);
		
		String cond = CountryColums.ID.getFieldName()+" = ?";
		String[] condArgs = new String[]{Long.toString(country.id)};
		
		return m_Db.update(Tables.COUNTRY.TableName, values, cond, condArgs);
	}

	/**
	 * Updates first and inserts only when no row has this id. The return is a row count after an
	 * update, but a row id, or -1, after an insert.
	 */
	public long updateOrinsert(Country country) {
		
		long result;
		
		result = update(country);
		if (result == 0) {
			result = insert(country);
		}
		
		return result;
	}
	
	@Override
	public void delete() {
		m_Db.delete(Tables.COUNTRY.TableName, null, null);
	}
	
	/**
	 * Rows are ordered by ENTXT. The list starts empty and rows are added as they are read, so a
	 * failure returns what was read so far: if converting the third row throws, the first two
	 * countries come back.
	 */
	public List<Country> selectAll() {
		
		ArrayList<Country> listCountry = new ArrayList<Country>();

		Cursor c = null;
		try {
			c = m_Db.query(Tables.COUNTRY.TableName, 
					CountryColums.fields, 
					null, 
					null, 
					null, 
					null, 
					CountryColums.ENTXT.getFieldName(), 
					null);
			
			c.moveToFirst();
			while (!c.isAfterLast()) {
				
				Country country = m_Convertor.toObject(c);
				listCountry.add(country);
				
				c.moveToNext();
			}
			
		} catch (Exception ex) {
			
			Logger.debug(ex.getMessage());
			
		} finally {
			
			if (c != null) {
				c.close();
			}
		}
		
		return listCountry;
	}

	/**
	 * Returns the first row with this id, or null when none matches or the query throws. A local
	 * converter is made per call rather than using m_Convertor.
	 */
	public Country where(long id) {
		
		Country result = null;
		Cursor c = null;
		
		String cond = CountryColums.ID.getFieldName() +" = ? ";
		String[] condArgs = { Long.toString(id) };
		
		try {
			CountryConverter converter = new CountryConverter();
			
			c = m_Db.query(Tables.COUNTRY.TableName, 
					CountryColums.fields, 
					cond, 
					condArgs, 
					null, 
					null, 
					null, 
					null);
			
			// The loop breaks after one conversion, so it only checks that the cursor holds at
			// least one row.
			c.moveToFirst();
			while (c.isAfterLast() == false) {
				
				result = converter.toObject(c);
				
				break;
			}
			
		} catch(Exception ex) {
			
			Logger.debug(ex.getMessage());
			
		} finally {
			
			if (c != null) {
				c.close();
			}
		}
		
		return result;
	}

}
