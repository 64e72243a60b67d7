/*
 * Writes every entry of the given list back through update() and returns the entry whose id equals
 * the id passed to the constructor, or null when none matches; the source is closed in finally.
 */
package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.core.Check;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.TravelEntryDataSource;
import com.taldavel.nl.whereabouts.android.json.entity.TravelEntry;

import java.util.List;

/**
 * This callable class has a configured TravelEntry list to update 
 */
public class TravelEntryListUpdateCallable extends CallableBase<TravelEntry>
{
	private List<TravelEntry> m_TravelEntryList;
	private long m_id;
	
	/**
	 * Constructor
	 */
	public TravelEntryListUpdateCallable(List<TravelEntry> travelEntry, long id)
	{
		m_TravelEntryList = travelEntry;
		m_id = id;
	}
	
	/**
	 * Async Call function
	 */
	@Override
	public TravelEntry call() throws Exception
	{
		TravelEntry result = null;
		TravelEntryDataSource travelEntryDs = new TravelEntryDataSource();
		try
		{
			for (TravelEntry item : Check.emptyIfNull(m_TravelEntryList))
			{
				// item.id is unboxed, so a null id throws before that entry is updated; with
				// several matches the last one wins. Example: id 5 and ids 3, 5, 7 gives three
				// updates and returns the entry with id 5.
				if (m_id == item.id.longValue())
					result = item;
				travelEntryDs.update(item);
			}
			return result;
		}
		finally
		{
			travelEntryDs.close();
		}
	}
}
