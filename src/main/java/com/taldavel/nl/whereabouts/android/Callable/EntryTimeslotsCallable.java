package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.EntryDataSource;
import com.taldavel.nl.whereabouts.android.json.entity.Entry;

import java.util.List;

/**
 * Thread callable to get specified set of entries starting from the specified datetime.
 * 
 * 
 */
public class EntryTimeslotsCallable extends CallableBase<List<Entry>> {
	/**
	 * The datetime to start select
	 */
	private long m_Date;
	/**
	 * The number of entries to select
	 */
	private int m_Top;

	/**
	 * Constructor.
	 * 
	 * @param datetime
	 *            The datetime to start select
	 * @param top
	 *            The number of entries to select
	 */
	public EntryTimeslotsCallable(long datetime, int top) {
		this.m_Date = datetime;
		this.m_Top = top;
	}

	@Override
	public List<Entry> call() throws Exception {
		EntryDataSource ds = new EntryDataSource();
		try {
			// Start time and top are passed through unchanged. whereTimeslotGreater decides how
			// the bound and the limit apply.
			return ds.whereTimeslotGreater(this.m_Date, this.m_Top);
		} finally {
			// Closed even when the query throws.
			ds.close();
		}
	}
}
