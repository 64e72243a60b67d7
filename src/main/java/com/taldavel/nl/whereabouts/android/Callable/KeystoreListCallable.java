/*
 * Loads all keystore records and wraps them in a KeystoreMemoryDB, so callers get the whole
 * keystore in one object after the data source is closed.
 */
package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.KeystoreDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.KeystoreMemoryDB;

public class KeystoreListCallable extends CallableBase<KeystoreMemoryDB> {

	public KeystoreListCallable() {
	}

	@Override
	public KeystoreMemoryDB call() throws Exception {
		KeystoreDataSource ds = new KeystoreDataSource();
		try {
			return new KeystoreMemoryDB(ds.selectAll());
		} finally {
			ds.close();
		}
	}
}
