/*
 * Reads all stored security profiles on a background call, returning whatever selectAll() yields
 * from a fresh SecurityProfileDataSource.
 */
package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.SecurityProfileDataSource;
import com.taldavel.nl.whereabouts.android.json.entity.SecurityProfile;

import java.util.List;

/**
 * Security Profile Select all Callable
 */
public class SecurityProfileSelectAllCallable extends CallableBase<List<SecurityProfile>>
{
	/** 
	 * Async Call function
	 */
	@Override
	public List<SecurityProfile> call() throws Exception
	{
		SecurityProfileDataSource ds = new SecurityProfileDataSource();
		try
		{
			// The return value is computed before finally closes the source, so the list is built
			// while the source is still open.
			return ds.selectAll();
		}
		finally
		{
			if (ds != null)
				ds.close();
		}
	}
}
