/*
 * Reads all stored sport profiles on a background call, returning whatever selectAll() yields from
 * a fresh SportProfileDataSource.
 */
package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.SportProfileDataSource;
import com.taldavel.nl.whereabouts.android.json.entity.SportProfile;

import java.util.List;

/**
 * Sports Profile Select all Callable
 */
public class SportProfileSelectAllCallable extends CallableBase<List<SportProfile>>
{
	/**
	 * Async Call function
	 */
	@Override
	public List<SportProfile> call() throws Exception
	{
		SportProfileDataSource ds = new SportProfileDataSource();
		try
		{
			// Evaluated before finally closes the source, so the list is read while the source is
			// open.
			return ds.selectAll();
		}
		finally
		{
			if (ds != null)
				ds.close();
		}
	}
}
