/*
 * Updates the given address through AddressDataSource and closes the source in finally.
 */
package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.AddressDataSource;
import com.taldavel.nl.whereabouts.android.json.entity.Address;

public class AddressUpdateCallable extends CallableBase<Address> {
	public Address m_Addres;
	
	public AddressUpdateCallable(Address addres)
	{
		this.m_Addres = addres;
	}

	@Override
	public Address call() throws Exception {
		Address result = null;
   	AddressDataSource ds = new AddressDataSource();
   	try {
   		ds.update(m_Addres);
   	} finally {
   		ds.close();
   	}
		// The update works on m_Addres in place; result stays null, so callers receive null.
		return result;
	}

}
