/*
 * Returns every stored category from CategoryDataSource; finally closes the source after the
 * return value is computed, and also when selectAll throws.
 */
package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.CategoryDataSource;
import com.taldavel.nl.whereabouts.android.json.entity.Category;

import java.util.List;

public class CategoryAllCallable extends CallableBase<List<Category>> {

	@Override
	public List<Category> call() throws Exception {
		CategoryDataSource ds = new CategoryDataSource();
    	try {
    		return ds.selectAll();
    	} finally {
    		ds.close();
    	}
	}

}
