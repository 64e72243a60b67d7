/*
 * Applies a batch of address changes without clearing the table: deleted items are removed and the
 * rest are updated or inserted, then the caller's synchronisation timestamp is stored under the
 * address key. Unlike AddressListInsertCallable, the stored time comes from the constructor, not
 * the clock.
 */
package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.AddressDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.KeystoreDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.entity.KeyValue;
import com.taldavel.nl.whereabouts.android.json.entity.Address;

import java.util.List;

public class AddressListUpdateCallable extends CallableBase<Void> {

	/**
	 * Saved as ADDRESS_LAST_SYNCHRONISATIONTIMESTAMP once every item has been applied.
	 */
	private long				m_synchronizationtimestamp;
	private List<Address>	m_AddressList;

	public AddressListUpdateCallable(List<Address> addressList, long synchronizationtimestamp)
	{
		this.m_AddressList = addressList;
		this.m_synchronizationtimestamp = synchronizationtimestamp;
	}

	@Override
	public Void call() throws Exception {
		AddressDataSource 		ds = new AddressDataSource();
		KeystoreDataSource 	keystoreDs = new KeystoreDataSource();
		try {
	   	for (Address item : m_AddressList)
	   	{
    			if (item.deleted)
    			{
    				ds.delete(item);
    			}
    			else
    			{
						// updateOrinsert lets one pass handle both changed and new addresses.
						ds.updateOrinsert(item);
    			}
	   	}
    		keystoreDs.updateOrInsert(new KeyValue(KeyValue.Keys.ADDRESS_LAST_SYNCHRONISATIONTIMESTAMP,m_synchronizationtimestamp));

    		return null;
		}
		finally
		{
    		if(ds != null)
    		{
            ds.close();
    		}
    		if(keystoreDs != null)
    		{
    			keystoreDs.close();
    		}
		}
	}

}
