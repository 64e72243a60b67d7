/*
 * Saves one key-value record into the keystore with updateOrInsert. The data source is closed even
 * if the write throws, and the callable always returns null.
 */
package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.KeystoreDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.entity.KeyValue;

public class KeyValueUpdateOrInsertCallable extends CallableBase<Void> {
	private KeyValue m_KeyValue;

	public KeyValueUpdateOrInsertCallable(KeyValue value) {
		this.m_KeyValue = value;
	}

	@Override
	public Void call() throws Exception {
		KeystoreDataSource ds = new KeystoreDataSource();
		try {
			ds.updateOrInsert(this.m_KeyValue);
		} finally {
			ds.close();
		}
		return null;
	}

}
