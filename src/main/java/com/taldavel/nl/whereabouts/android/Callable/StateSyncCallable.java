/*
 * Replaces the stored states with a synchronised list and records when that happened: delete and
 * insert run inside one data-source transaction, then the keystore stores the current UTC date
 * under the state sync timestamp key, and both sources are closed in finally.
 */
package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.KeystoreDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.StateDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.entity.KeyValue;
import com.taldavel.nl.whereabouts.android.json.entity.State;

import java.util.List;

/**
 * State syncCallable
 */
public class StateSyncCallable extends CallableBase<Void>
{

	public List<State> m_stateList;

	/** 
	 * Constructor
	 */
	public StateSyncCallable(List<State> stateList)
	{
		m_stateList = stateList;
	}

	/** 
	 * Async Call function
	 */
	@Override
	public Void call() throws Exception
	{
		StateDataSource ds = new StateDataSource();
		KeystoreDataSource keystorDatabase = new KeystoreDataSource();
		try
		{
			ds.beginTransaction();
			try
			{
				ds.delete();
				ds.insert(m_stateList);
				// Reached only when delete and insert both return normally; a throw skips it and
				// also skips the timestamp write below, because the exception leaves through the
				// inner finally.
				ds.setTransactionSuccessful();
			}
			finally
			{
				ds.endTransaction();
			}
			keystorDatabase.updateOrInsert(new KeyValue(KeyValue.Keys.STATE_LAST_SYNCHRONISATIONTIMESTAMP, UTCDateTime.getUTCDate()));
		}
		finally
		{
			keystorDatabase.close();
			ds.close();
		}
		return null;
	}
}
