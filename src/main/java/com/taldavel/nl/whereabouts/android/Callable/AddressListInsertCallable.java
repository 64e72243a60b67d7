/*
 * Replaces the whole address table with the given list: it deletes every stored address, inserts
 * each one whose deleted flag is false, then records the current UTC time as the address
 * synchronisation timestamp in the key store. Both sources are closed in finally.
 */
package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.AddressDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.KeystoreDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.entity.KeyValue;
import com.taldavel.nl.whereabouts.android.json.entity.Address;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Replace all current Address with the list <i>PARAMETER</i>.
 */
public class AddressListInsertCallable extends CallableBase<Void> {

	private List<Address>	m_AddressList;

	public AddressListInsertCallable(ExecutorService executorService, List<Address> addressList)
	{
		this.m_AddressList = addressList;
	}

	@Override
	public Void call() throws Exception {
		AddressDataSource 		ds = new AddressDataSource();
		KeystoreDataSource 	keystoreDs = new KeystoreDataSource();
		try {
	   	ds.delete();
	   	for (Address address : m_AddressList)
	   	{
	   		// Items flagged deleted are skipped, so after the wipe they no longer exist locally.
	   		if(address.deleted == false)
	   		{
	   			ds.insert(address);
				}
			}
	   	// The timestamp is written only after every insert returns; an exception above leaves the
	   	// stored value unchanged.
	   	keystoreDs.updateOrInsert(new KeyValue(KeyValue.Keys.ADDRESS_LAST_SYNCHRONISATIONTIMESTAMP,UTCDateTime.getUTCDate()));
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
