/*
 * Reads every stored history row through the history data source and returns that list, closing
 * the source afterwards.
 */
package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.HistoryDataSource;
import com.taldavel.nl.whereabouts.android.json.entity.History;

import java.util.List;

public class HistorySelectAllCallable extends CallableBase<List<History>> {
	@Override
	public List<History> call() throws Exception {
		HistoryDataSource ds = new HistoryDataSource();
		try {
			return ds.selectAll();
		} finally {
			if (ds != null) {
				ds.close();
			}
		}
	}
}
