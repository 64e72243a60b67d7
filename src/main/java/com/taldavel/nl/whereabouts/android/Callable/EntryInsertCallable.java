/*
 * Inserts one entry through EntryDataSource in the background and returns null; the source is
 * closed in finally even if the insert throws.
 */
package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.EntryDataSource;
import com.taldavel.nl.whereabouts.android.json.entity.Entry;

public class EntryInsertCallable extends CallableBase<Void> {
	public Entry m_Entry;

	public EntryInsertCallable(Entry entry)
	{
		this.m_Entry = entry;
	}

	@Override
	public Void call() throws Exception {
   	EntryDataSource ds = new EntryDataSource();
   	try {
   		ds.insert(m_Entry);
   	} finally {
   		ds.close();
   	}
		return null;
	}

}
