/*
 * Reads every stored country through CountryDataSource and returns the list; finally closes the
 * source whether selectAll returns or throws.
 */
package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.CountryDataSource;
import com.taldavel.nl.whereabouts.android.json.entity.Country;

import java.util.List;

public class CountryAllCallable extends CallableBase<List<Country>> {

	@Override
	public List<Country> call() throws Exception {
		CountryDataSource ds = new CountryDataSource();
    	try {
    		return ds.selectAll();
    	} finally {
    		ds.close();
    	}
	}

}
