/*
 * Writes a list of countries into the country table inside one transaction. It resolves each
 * column's index by name once, then binds the five fields of each country before executing its
 * insert.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.datasource;

import com.taldavel.nl.whereabouts.android.database.sqlite.Tables;
import com.taldavel.nl.whereabouts.android.database.sqlite.field.CountryColums;
import com.taldavel.nl.whereabouts.android.json.entity.Country;

import java.util.Iterator;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class CountryInsert extends InsertBase<Country> {

	protected CountryInsert(SQLiteDatabase database) {
		super(database, Tables.COUNTRY.TableName);
	}

	@Override
	public void insert(List<Country> items) {
		
		int indexId = getColumnIndex(CountryColums.ID.getFieldName());
		int indexAddDate = getColumnIndex(CountryColums.ADDATE.getFieldName());
		int indexSpecificCode = getColumnIndex(CountryColums.SPECIFICCODE.getFieldName());
		int indexIOTCode = getColumnIndex(CountryColums.IOCCODE.getFieldName());
		int indexEnTxt = getColumnIndex(CountryColums.ENTXT.getFieldName());
		
		try {
			// Begun before the first insert so the whole batch shares one transaction.
			beginTransation();
			try {
			
			Iterator<Country> it = items.iterator();
			while (it.hasNext()) {
				
				Country item = it.next();
				
				prepareForInsert();
				
				// bind values
				
				bind(indexId, item.id);
				bind(indexAddDate, item.addate);
				bind(indexSpecificCode, item.specificcode);
				bind(indexIOTCode, item.IOCcode);
				bind(indexEnTxt, item.EN_TXT);

				execute();
				
			}

			// Skipped when any country throws, so endTransaction then ends the transaction without
			// it being marked successful; close still runs in the outer finally.
			setTransactionSuccessful();
			} finally {
				endTransaction();
			}
		
		} finally {
			close();
		}
	}

}
