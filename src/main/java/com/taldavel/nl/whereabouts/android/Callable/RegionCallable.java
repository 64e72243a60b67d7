/*
 * Lists the states of a country. The country is loaded by id, and its specificcode is then used to
 * query the state store. Both data sources are closed in the finally block.
 */
package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.CountryDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.StateDataSource;
import com.taldavel.nl.whereabouts.android.json.entity.Country;
import com.taldavel.nl.whereabouts.android.json.entity.State;

import java.util.List;

public class RegionCallable extends CallableBase<List<State>> {
	private long m_countryId;

	public RegionCallable(long countryId) {
		this.m_countryId = countryId;
	}

	@Override
	public List<State> call() throws Exception {
		StateDataSource ds = new StateDataSource();
		CountryDataSource countryDataSource = new CountryDataSource();
		try {
			// The state query takes the country's specificcode rather than its id, so the country
			// row is read first.
			Country country = countryDataSource.where(m_countryId);
			return ds.whereCountryCode(country.specificcode);
		} finally {
			countryDataSource.close();
			ds.close();
		}
	}

}
