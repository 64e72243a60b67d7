/*
 * Reads all stored notifications and reverses the list in place before returning it, so callers
 * see them in the opposite of the order selectAll produced.
 */
package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.NotificationDataSource;
import com.taldavel.nl.whereabouts.android.json.entity.Notification;

import java.util.Collections;
import java.util.List;

public class NotificationSelectAllCallable extends
		CallableBase<List<Notification>> {

	@Override
	public List<Notification> call() throws Exception {
		NotificationDataSource ds = new NotificationDataSource();
		try {
			List<Notification> result = ds.selectAll();
			Collections.reverse(result);
			return result;
		} finally {
			if (ds != null) {
				ds.close();
			}
		}
	}

}
