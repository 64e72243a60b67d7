/*
 * Applies a full synchronisation response to the local store. Entries, travel entries and
 * attachments that are not flagged deleted are updated or inserted; items flagged deleted are
 * skipped rather than removed. It then records the response's synchronisation timestamp on the
 * date window found for the requested time, creating a window if none is found, and returns that
 * timestamp. No transaction wraps the writes, so rows written before a failure stay written.
 */
package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.core.Check;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.AttachmentDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.EntryDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.EntryDateWindowDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.TravelEntryDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.entity.EntryDateWindow;
import com.taldavel.nl.whereabouts.android.json.entity.Attachment;
import com.taldavel.nl.whereabouts.android.json.entity.Entry;
import com.taldavel.nl.whereabouts.android.json.entity.SynchronizeAllResponse;
import com.taldavel.nl.whereabouts.android.json.entity.TravelEntry;
import com.taldavel.nl.whereabouts.android.log.Logger;

import net.sqlcipher.database.SQLiteConstraintException;

public class EntrySyncAllCallable extends CallableBase<Long> {

	private SynchronizeAllResponse m_Response;
	private long m_datetime;

	/**
	 * datetime is the time used to look up or create the date window; call() reads the response's
	 * variables without a null check.
	 */
	public EntrySyncAllCallable(SynchronizeAllResponse param, long datetime) {
		m_Response = param;
		m_datetime = datetime;
	}

	@Override
	public Long call() throws Exception {
		EntryDataSource ds = new EntryDataSource();
		TravelEntryDataSource travelEntryDs = new TravelEntryDataSource();
		AttachmentDataSource attachmentDs = new AttachmentDataSource();
		EntryDateWindowDataSource entryDateWindowDs = new EntryDateWindowDataSource();

		try {
			if (m_Response.variables.entries != null) {

				for (Entry item : Check
						.emptyIfNull(m_Response.variables.entries.entry)) {
					if (!item.deleted) {
						ds.updateOrinsert(item);
					}
				}
				for (TravelEntry item : Check
						.emptyIfNull(m_Response.variables.entries.travelentry)) {
					// A constraint violation on one travel entry is logged and the loop moves on,
					// so one bad row does not abort the sync; entries and attachments have no such
					// guard.
					try {
						if (!item.deleted) {
							travelEntryDs.updateOrinsert(item);
						}
					} catch (SQLiteConstraintException ex) {
						Logger.error(ex);
					}
				}
				for (Attachment item : Check
						.emptyIfNull(m_Response.variables.entries.attachment)) {
					if (!item.deleted) {
						attachmentDs.updateOrinsert(item);
					}
				}
			}

			EntryDateWindow entryDateWindow = entryDateWindowDs
					.whereForTime(this.m_datetime);

			if (entryDateWindow == null) {
				// The new window is built from the requested time, the response timestamp and the
				// current UTC time, in that order.
				entryDateWindow = new EntryDateWindow(this.m_datetime,
						m_Response.variables.synchronisationTimestamp,
						UTCDateTime.getUTCDateTime());
			} else {
				entryDateWindow
						.setSynchronisationTimestamp(m_Response.variables.synchronisationTimestamp);
			}

			entryDateWindowDs.updateOrInsert(entryDateWindow);

		} finally {
			if (entryDateWindowDs != null) {
				entryDateWindowDs.close();
			}
			if (ds != null) {
				ds.close();
			}
			if (attachmentDs != null) {
				attachmentDs.close();
			}
			if (travelEntryDs != null) {
				travelEntryDs.close();
			}
		}
		return m_Response.variables.synchronisationTimestamp;
	}

}
