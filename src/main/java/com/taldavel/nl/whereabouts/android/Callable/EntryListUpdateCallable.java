package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.core.Check;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.CategoryDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.EntryDataSource;
import com.taldavel.nl.whereabouts.android.json.entity.Entry;

import java.util.List;

/**
 * Thread callable to update a list of entries and category of entry is need.
 * 
 * 
 */
public class EntryListUpdateCallable extends CallableBase<Entry> {
	/**
	 * Id of entry where category are needed
	 */
	private long m_Id;
	/**
	 * The List to update
	 */
	private List<Entry> m_EntryList;

	/**
	 * Constructor.
	 * 
	 * @param list
	 *            The list of entry
	 * @param id
	 *            Id of entry where category are needed
	 */
	public EntryListUpdateCallable(List<Entry> list, long id) {
		this.m_Id = id;
		this.m_EntryList = list;
	}

	@Override
	public Entry call() throws Exception {
		Entry result = null;
		EntryDataSource ds = new EntryDataSource();
		CategoryDataSource categoryDs = new CategoryDataSource();
		try {
			for (Entry entry : Check.emptyIfNull(this.m_EntryList)) {
				// Only the entry whose id equals m_Id gets its category loaded and is returned. If
				// nothing matches, or the list is null, the result is null. If several match, the
				// last one is returned.
				if (entry.id == this.m_Id) {
					result = entry;
					result.setCategory(categoryDs.where(result.categoryID));
				}

				// The matched entry is still deleted or stored like every other entry.
				if (entry.deleted) {
					ds.delete(entry);
				} else {
					ds.updateOrinsert(entry);
				}
			}

			return result;
		} finally {
			ds.close();
			categoryDs.close();
		}
	}
}
