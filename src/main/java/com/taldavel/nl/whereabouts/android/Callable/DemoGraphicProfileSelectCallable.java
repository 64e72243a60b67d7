/*
 * Reads the stored demographic profile with select and returns it as is; the data source is closed
 * in finally whether select returns or throws.
 */
package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.DemoGraphicProfileDataSource;
import com.taldavel.nl.whereabouts.android.json.entity.DemoGraphicProfile;

public class DemoGraphicProfileSelectCallable extends CallableBase<DemoGraphicProfile> {

   @Override
	public DemoGraphicProfile call() throws Exception {

		DemoGraphicProfileDataSource ds = new DemoGraphicProfileDataSource();
		DemoGraphicProfile result = null;
		try
		{
			result = ds.select();
		}
		finally
		{
			if(ds != null)
			{
			   ds.close();
			}
		}
		return result;
	}
}
