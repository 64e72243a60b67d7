/*
 * Collects the missing records that whereFromTo returns for a from/to pair into a
 * MissingGroupList. Each record is added in the order returned, and buildList is called once all
 * are added.
 */
package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.core.Check;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.MissingDataSource;
import com.taldavel.nl.whereabouts.android.json.entity.Missing;
import com.taldavel.nl.whereabouts.android.service.entity.MissingGroupList;

import java.util.List;

public class MissingListCallable extends CallableBase<MissingGroupList> {
	private long m_from;
	private long m_to;

	public MissingListCallable(long from, long to) {
		this.m_from = from;
		this.m_to = to;
	}

	@Override
	public MissingGroupList call() throws Exception {
		MissingDataSource missingDs = null;
		try {
			MissingGroupList result = new MissingGroupList();
			// The data source is created inside the try while the variable starts null, so the
			// finally block closes it only if construction succeeded.
			missingDs = new MissingDataSource();
			List<Missing> missingList = missingDs.whereFromTo(this.m_from,
					this.m_to);
			for (Missing item : Check.emptyIfNull(missingList)) {
				result.add(item);
			}
			result.buildList();
			return result;
		} finally {
			if (missingDs != null) {
				missingDs.close();
			}
		}
	}

}
