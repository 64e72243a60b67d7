/*
 * Replaces all stored countries with the given list inside one data source transaction, then
 * records the current UTC time as the country synchronisation timestamp.
 */
package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.CountryDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.KeystoreDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.entity.KeyValue;
import com.taldavel.nl.whereabouts.android.json.entity.Country;

import java.util.List;

/**
 * Replace all current Countries with the list <i>PARAMETER</i>.
 */
public class CountryListInsertCallable extends CallableBase<List<Country>> {
	private List<Country> m_countryList;

	public CountryListInsertCallable(List<Country> countryList)
	{
		this.m_countryList = countryList;
	}
	
	@Override
	public List<Country> call() throws Exception {
		CountryDataSource 			countryDs = new CountryDataSource();
		KeystoreDataSource 		keystoreDs = new KeystoreDataSource();
		try
		{
			countryDs.beginTransaction();
			try
			{
				countryDs.delete();
				countryDs.insert(m_countryList);
				// Only a delete and insert that both complete reach this mark; endTransaction in
				// the inner finally runs either way.
				countryDs.setTransactionSuccessful();
			}
			finally
			{
				countryDs.endTransaction();
			}
			// Stored outside the transaction, and skipped if the transaction block throws.
			keystoreDs.updateOrInsert(new KeyValue(KeyValue.Keys.COUNTRY_LAST_SYNCHRONISATIONTIMESTAMP,UTCDateTime.getUTCDate()));
		}
		finally
		{
			keystoreDs.close();
	    	countryDs.close();
		}
		// Returns null regardless of the declared list type.
		return null;
	}

}
