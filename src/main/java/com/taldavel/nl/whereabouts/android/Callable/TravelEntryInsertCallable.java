/*
 * Inserts into the travel entry data source only those entries of the given list whose deleted
 * flag is clear, skipping flagged ones, and closes the source in finally even when an insert
 * throws.
 */
package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.core.Check;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.TravelEntryDataSource;
import com.taldavel.nl.whereabouts.android.json.entity.TravelEntry;

import java.util.List;

/**
 * This callable class has a configured TravelEntry list to insert
 */
public class TravelEntryInsertCallable extends CallableBase<Void>
{
	private List<TravelEntry> m_TravelEntryList;

	/**
	 * Constructor
	 */
	public TravelEntryInsertCallable(List<TravelEntry> travelEntry)
	{
		m_TravelEntryList = travelEntry;
	}
	
	/**
	 * Async Call function
	 */
	@Override
	public Void call() throws Exception
	{
		TravelEntryDataSource travelEntryDs = new TravelEntryDataSource();
		try
		{
			for (TravelEntry item : Check.emptyIfNull(m_TravelEntryList))
			{
				// Example: for entries A (deleted) and B (not deleted), only B is inserted;
				// TravelEntryDeleteCallable deals with A.
				if (!item.deleted)
					travelEntryDs.insert(item);
			}
		}
		finally
		{
			if (travelEntryDs != null)
				travelEntryDs.close();
		}
		return null;
	}
}
