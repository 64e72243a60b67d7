/*
 * Writes a batch of entries to the local entry store in one transaction. Entries flagged deleted
 * are deleted and the rest are inserted. The finally block ends the transaction and closes the
 * source.
 */
package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.core.Check;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.EntryDataSource;
import com.taldavel.nl.whereabouts.android.json.entity.Entry;

import java.util.List;

/**
 * Thread callable to insert list of entries.
 * 
 * 
 */
public class EntryListInsertCallable extends CallableBase<Void> {
	/**
	 * The list of entry
	 */
	private List<Entry> m_EntryList;

	/**
	 * Constructor.
	 * 
	 * @param list
	 *            The list of entry
	 */
	public EntryListInsertCallable(List<Entry> list) {
		this.m_EntryList = list;
	}

	@Override
	public Void call() throws Exception {
		EntryDataSource ds = new EntryDataSource();
		try {
			ds.beginTransaction();
			for (Entry item : Check.emptyIfNull(this.m_EntryList)) {
				if (item.deleted) {
					ds.delete(item);
				} else {
					ds.insert(item);
				}
			}
			// Marking success is skipped when any delete or insert throws, so endTransaction in
			// the finally block then ends a transaction that was never marked successful.
			ds.setTransactionSuccessful();
		} finally {
			if (ds != null) {
				ds.endTransaction();
				ds.close();
			}
		}
		return null;
	}
}
