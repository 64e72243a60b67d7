/*
 * Writes one changed entry to the local entry store through update. The data source is closed even
 * when the update throws, and the callable always returns null.
 */
package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.EntryDataSource;
import com.taldavel.nl.whereabouts.android.json.entity.Entry;

/**
 * Thread Callable to update entry.
 * 
 * 
 */
public class EntryUpdateCallable extends CallableBase<Void> {
	/**
	 * Entry to update
	 */
	private Entry m_Entry;

	public EntryUpdateCallable(Entry entry) {
		this.m_Entry = entry;
	}

	@Override
	public Void call() throws Exception {
		EntryDataSource ds = new EntryDataSource();
		try {
			ds.update(this.m_Entry);
		} finally {
			ds.close();
		}
		return null;
	}
}
