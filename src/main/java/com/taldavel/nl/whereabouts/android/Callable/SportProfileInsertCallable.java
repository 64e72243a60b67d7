/*
 * Replaces the stored sport profiles with the given list: call() runs delete() on a fresh
 * SportProfileDataSource, inserts each item in list order, and closes the source in finally, even
 * when an insert throws.
 */
package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.core.Check;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.SportProfileDataSource;
import com.taldavel.nl.whereabouts.android.json.entity.SportProfile;

import java.util.List;

/**
 * Sport Profiles Insert Callable
 */
public class SportProfileInsertCallable extends CallableBase<Void>
{

	private List<SportProfile> m_list;

	/** 
	 * Constructor
	 */
	public SportProfileInsertCallable(List<SportProfile> list)
	{
		m_list = list;
	}

	/** 
	 * Async Call function
	 */
	@Override
	public Void call() throws Exception
	{
		SportProfileDataSource ds = new SportProfileDataSource();
		try
		{
			// No transaction spans this delete and the inserts that follow it.
			ds.delete();
			for (SportProfile item : Check.emptyIfNull(m_list))
				ds.insert(item);
		}
		finally
		{
			if (ds != null)
				ds.close();
		}
		return null;
	}
}
