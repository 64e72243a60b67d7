/*
 * Inserts each notification of a list into the local notification store in list order, without
 * clearing existing rows first. The data source is closed whether or not an insert fails.
 */
package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.core.Check;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.NotificationDataSource;
import com.taldavel.nl.whereabouts.android.json.entity.Notification;

import java.util.List;

public class NotificationListInsertCallable extends CallableBase<Void> {

	private List<Notification> m_list;

	public NotificationListInsertCallable(List<Notification> list) {
		this.m_list = list;
	}

	@Override
	public Void call() throws Exception {
		NotificationDataSource ds = new NotificationDataSource();
		try {
			for (Notification item : Check.emptyIfNull(m_list)) {
				ds.insert(item);
			}
			return null;
		} finally {
			if (ds != null) {
				ds.close();
			}
		}
	}

}
