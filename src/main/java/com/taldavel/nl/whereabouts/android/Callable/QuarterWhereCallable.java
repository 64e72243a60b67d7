/*
 * Finds the quarter stored for a date and returns its status as a QuarterStatusType, closing the
 * data source before returning.
 */
package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.QuarterDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.entity.Quarter;
import com.taldavel.nl.whereabouts.android.json.entity.QuarterStatusType;

public class QuarterWhereCallable extends CallableBase<QuarterStatusType> {
	private long m_date;

	public QuarterWhereCallable(long date) {
		this.m_date = date;
	}

	@Override
	public QuarterStatusType call() throws Exception {
		// NonCompliant is the default answer, returned when no quarter is stored for the date.
		QuarterStatusType result = QuarterStatusType.NonCompliant;
		QuarterDataSource ds = new QuarterDataSource();
		try {
			Quarter quarter = ds.where(m_date);
			if (quarter != null) {
				// The stored Status value is turned into the enum by QuarterStatusType.parse.
				result = QuarterStatusType.parse(quarter.Status);
			}
		} finally {
			if (ds != null) {
				ds.close();
			}
		}
		return result;
	}
}
