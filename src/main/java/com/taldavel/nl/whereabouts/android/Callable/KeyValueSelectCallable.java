/*
 * Fetches the stored key-value record for one key from the keystore. The data source is closed
 * before the result reaches the caller.
 */
package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.KeystoreDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.entity.KeyValue;

public class KeyValueSelectCallable extends CallableBase<KeyValue> {
	private KeyValue.Keys m_key;

	public KeyValueSelectCallable(KeyValue.Keys key) {
		this.m_key = key;
	}

	@Override
	public KeyValue call() throws Exception {
		KeystoreDataSource ds = new KeystoreDataSource();
		try {
			return ds.where(this.m_key);
		} finally {
			ds.close();
		}
	}
}
