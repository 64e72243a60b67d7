/*
 * Replaces the stored history with a new list: all history rows are cleared first, then each item
 * is inserted in list order.
 */
package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.core.Check;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.HistoryDataSource;
import com.taldavel.nl.whereabouts.android.json.entity.History;

import java.util.List;

public class HistoryListInsertCallable extends CallableBase<Void> {

	private List<History> m_list;

	public HistoryListInsertCallable(List<History> list) {
		this.m_list = list;
	}

	@Override
	public Void call() throws Exception {
		HistoryDataSource ds = new HistoryDataSource();
		try {
			// Clearing runs before any insert and also for an empty list, which leaves the history
			// empty.
			ds.delete();
			for (History item : Check.emptyIfNull(m_list)) {
				ds.insert(item);
			}
			return null;
		} finally {
			if (ds != null) {
				ds.close();
			}
		}
	}
}
