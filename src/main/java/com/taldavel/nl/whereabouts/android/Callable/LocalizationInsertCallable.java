/*
 * Replaces all stored localization strings with a new list and records the language version in the
 * keystore. Each of the two data sources runs its own transaction. Both are marked successful only
 * after every step finishes, and the finally block ends and closes both. The callable returns
 * null.
 */
package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.KeystoreDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.LocalizationDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.entity.KeyValue;
import com.taldavel.nl.whereabouts.android.database.sqlite.entity.Localization;
import com.taldavel.nl.whereabouts.android.json.entity.GetLocalizationResponse;

import java.util.List;

/**
 * Insert a list of localization and the language version.
 * 
 * 
 */
public class LocalizationInsertCallable extends CallableBase<Localization> {

	private List<GetLocalizationResponse.LocalizationItem> m_LocalizationItemList;
	private long m_version;

	/**
	 * Constructor with initialize given parameters to variables.
	 * 
	 * @param version
	 *            New language version
	 * @param localizationItemList
	 *            List of localization to save.
	 */
	public LocalizationInsertCallable(long version,
			List<GetLocalizationResponse.LocalizationItem> localizationItemList) {
		this.m_LocalizationItemList = localizationItemList;
		this.m_version = version;
	}

	@Override
	public Localization call() throws Exception {
		LocalizationDataSource ds = new LocalizationDataSource();
		KeystoreDataSource keystoreDs = new KeystoreDataSource();
		try {
			ds.beginTransaction();
			// Existing rows are cleared first, so an empty or null list leaves no localization
			// stored while the version is still saved.
			ds.delete();
			if (this.m_LocalizationItemList != null
					&& this.m_LocalizationItemList.size() > 0) {
				ds.insertList(this.m_LocalizationItemList);
			}
			KeyValue keyValue = new KeyValue(KeyValue.Keys.LANGUAGES_VERSION,
					this.m_version);
			keystoreDs.beginTransaction();
			keystoreDs.updateOrInsert(keyValue);
			// Success is marked only here, after both writes, so a failure in any earlier step
			// reaches the finally block with nothing marked successful.
			ds.setTransactionSuccessful();
			keystoreDs.setTransactionSuccessful();
		} finally {
			if (ds != null) {
				ds.endTransaction();
				ds.close();
			}
			if (keystoreDs != null) {
				keystoreDs.endTransaction();
				keystoreDs.close();
			}
		}

		return null;
	}

}
