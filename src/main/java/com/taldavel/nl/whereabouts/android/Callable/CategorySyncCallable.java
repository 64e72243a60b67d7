/*
 * Replaces all stored categories with the given list and stamps
 * CATEGORY_LAST_SYNCHRONISATIONTIMESTAMP with the current UTC time. No transaction is opened here,
 * unlike in CountryListInsertCallable, and the timestamp is written only after every insert
 * returns.
 */
package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.core.Check;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.CategoryDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.KeystoreDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.entity.KeyValue;
import com.taldavel.nl.whereabouts.android.json.entity.Category;

import java.util.List;

public class CategorySyncCallable extends CallableBase<List<Category>> {

	private List<Category> m_CategoryList;

	public CategorySyncCallable(List<Category> categorieList)
	{
		this.m_CategoryList = categorieList;
	}

	@Override
	public List<Category> call() throws Exception {
		CategoryDataSource 		ds = new CategoryDataSource();
		KeystoreDataSource keystoreds = new KeystoreDataSource();
    	try {
	    	ds.delete();
	    	// A null list leaves the table empty after the delete, and the timestamp is still
	    	// updated.
	    	for (Category item : Check.emptyIfNull(m_CategoryList))
	    	{
	    		ds.insert(item);
			}
	    	keystoreds.updateOrInsert(new KeyValue(KeyValue.Keys.CATEGORY_LAST_SYNCHRONISATIONTIMESTAMP,UTCDateTime.getUTCDate()));
				// Returns null regardless of the declared List<Category> type.
				return null;
    	}
    	finally
    	{
    		if(ds!=null)
    		{
      		ds.close();
    		}
    		if(keystoreds != null)
    		{
    			keystoreds.close();
    		}
    	}
	}

}
