/*
 * Deletes from the travel entry data source only those entries of the given list whose deleted
 * flag is set; all other entries are skipped, and the source is closed in finally.
 */
package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.core.Check;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.TravelEntryDataSource;
import com.taldavel.nl.whereabouts.android.json.entity.TravelEntry;

import java.util.List;

/**
 * This callable class has a configured TravelEntry 
 * list to delete
 */
public class TravelEntryDeleteCallable extends CallableBase<Void>
{
	private List<TravelEntry> m_TravelEntry;

	/** 
	 * Constructor
	 */
	public TravelEntryDeleteCallable(List<TravelEntry> travelEntry)
	{
		m_TravelEntry = travelEntry;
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
			for (TravelEntry item : Check.emptyIfNull(m_TravelEntry))
			{
				// Example: for entries A (deleted) and B (not deleted), only A is passed to
				// delete(); TravelEntryInsertCallable handles exactly the other set.
				if (item.deleted)
					travelEntryDs.delete(item);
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
