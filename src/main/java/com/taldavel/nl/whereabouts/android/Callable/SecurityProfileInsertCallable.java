/*
 * Replaces the stored security profiles with the given list: call() runs delete() on a fresh
 * SecurityProfileDataSource, inserts each item in list order, and closes the source in finally,
 * even when an insert throws.
 */
package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.core.Check;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.SecurityProfileDataSource;
import com.taldavel.nl.whereabouts.android.json.entity.SecurityProfile;

import java.util.List;

/**
 * Security Profile Insert Callable
 */
public class SecurityProfileInsertCallable extends CallableBase<Void>
{

	private List<SecurityProfile> m_list;

	/** 
	 * Constructor
	 */
	public SecurityProfileInsertCallable(List<SecurityProfile> list)
	{
		m_list = list;
	}

	/** 
	 * Async Call function
	 */
	@Override
	public Void call() throws Exception
	{
		SecurityProfileDataSource ds = new SecurityProfileDataSource();
		try
		{
			// No transaction spans this delete and the inserts that follow it.
			ds.delete();
			for (SecurityProfile item : Check.emptyIfNull(m_list))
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
