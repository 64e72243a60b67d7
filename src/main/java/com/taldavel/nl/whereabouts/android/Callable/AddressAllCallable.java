/*
 * Loads every stored address, fills in each one's country and state objects from their own tables,
 * and returns the list sorted by AddressComparator. The address source is closed before the
 * country and state sources are opened, so at most two data sources are open at a time. Like the
 * other callables here, it runs in the background through CallableBase.execute.
 */
package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.core.AddressComparator;
import com.taldavel.nl.whereabouts.android.core.Check;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.AddressDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.CountryDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.StateDataSource;
import com.taldavel.nl.whereabouts.android.json.entity.Address;
import com.taldavel.nl.whereabouts.android.json.entity.Country;
import com.taldavel.nl.whereabouts.android.json.entity.State;

import java.util.Collections;
import java.util.List;

public class AddressAllCallable extends CallableBase<List<Address>> {

	@Override
	public List<Address> call() throws Exception {
		AddressDataSource ds = new AddressDataSource();
    	List<Address> result;
    	try {
    		result = ds.selectAll();
    	} finally {
    		ds.close();
    	}

    	CountryDataSource countryDs = new CountryDataSource();
    	StateDataSource stateDs = new StateDataSource();
    	try {
    	// emptyIfNull lets a null selection skip the lookup loop.
    	for (Address item : Check.emptyIfNull(result))
    	{
    		Country country = countryDs.where(item.countryID);
    		item.setCountry(country);
    		State state = stateDs.whereID(item.stateId);
    		item.setState(state);
    	}

		Collections.sort(result,new AddressComparator());
    	} finally {
    		stateDs.close();
    		countryDs.close();
    	}
    	return result;
	}

}
