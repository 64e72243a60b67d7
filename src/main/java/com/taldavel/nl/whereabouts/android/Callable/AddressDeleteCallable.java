/*
 * Deletes one given address through AddressDataSource in the background and returns nothing; the
 * source is closed in finally even if the delete throws.
 */
package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.AddressDataSource;
import com.taldavel.nl.whereabouts.android.json.entity.Address;

public class AddressDeleteCallable extends CallableBase<Void> {
	public Address m_Address;
	
	public AddressDeleteCallable(Address address)
	{
		this.m_Address = address;
	}

	@Override
	public Void call() throws Exception {
		AddressDataSource ds = new AddressDataSource();
		try
		{
			ds.delete(m_Address);
		}
		finally
		{
	   	ds.close();
		}
		return null;
	}

}
