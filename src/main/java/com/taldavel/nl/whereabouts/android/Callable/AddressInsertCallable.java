/*
 * Inserts the given address through AddressDataSource, closing the source whether or not the
 * insert fails.
 */
package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.AddressDataSource;
import com.taldavel.nl.whereabouts.android.json.entity.Address;

public class AddressInsertCallable extends CallableBase<Address> {
	public Address m_Addres;
	
	public AddressInsertCallable(Address addres)
	{
		this.m_Addres = addres;
	}

	@Override
	public Address call() throws Exception {
		Address result = null;
   	AddressDataSource ds = new AddressDataSource();
   	try {
   		ds.insert(m_Addres);
   	} finally {
   		ds.close();
   	}
		// result is never assigned, so callers receive null rather than the inserted address.
		return result;
	}

}
