/*
 * Saves one quarter record through the quarter data source's updateInsert. The source is closed
 * even if the write throws, and the callable always returns null.
 */
package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.QuarterDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.entity.Quarter;

public class QuarterUpdateInsertCallable extends CallableBase<Void> {
	private Quarter m_Quarter;

	public QuarterUpdateInsertCallable(Quarter value) {
		this.m_Quarter = value;
	}

	@Override
	public Void call() throws Exception {
		QuarterDataSource ds = new QuarterDataSource();
		try {
			ds.updateInsert(m_Quarter);
		} finally {
			if (ds != null) {
				ds.close();
			}
		}
		return null;
	}

}
