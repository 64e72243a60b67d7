/*
 * Deletes each entry of the given list one at a time through a single EntryDataSource, treating a
 * null list as empty.
 */
package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.core.Check;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.EntryDataSource;
import com.taldavel.nl.whereabouts.android.json.entity.Entry;

import java.util.List;

public class EntryListDeleteCallable extends CallableBase<Void> {
	private List<Entry> m_EntryList;
	
	public EntryListDeleteCallable(List<Entry> entryList)
	{
		m_EntryList = entryList;
	}

	@Override
	public Void call() throws Exception {
		// Creating the source inside try from a null start lets finally skip close when the
		// constructor throws.
		EntryDataSource ds = null;
		try
		{
			ds = new EntryDataSource();
			for (Entry item : Check.emptyIfNull(m_EntryList))
			{
				ds.delete(item);
			}
		}
		finally
		{
			if (ds!=null)
			{
				ds.close();
			}
		}
		return null;
	}

}
