/*
 * Applies an incremental synchronisation response to the local store. Each entry, travel entry and
 * attachment is deleted when flagged deleted and updated or inserted otherwise, so unlike the full
 * sync this one removes local rows. The window passed to the constructor then gets the response's
 * synchronisation timestamp and is written back, and that timestamp is returned. No transaction
 * wraps the writes.
 */
package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.core.Check;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.AttachmentDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.EntryDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.EntryDateWindowDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.TravelEntryDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.entity.EntryDateWindow;
import com.taldavel.nl.whereabouts.android.json.entity.Attachment;
import com.taldavel.nl.whereabouts.android.json.entity.Entry;
import com.taldavel.nl.whereabouts.android.json.entity.SynchronizeChangesResponse;
import com.taldavel.nl.whereabouts.android.json.entity.TravelEntry;

/**
 * A thread callable to apply changes in database.
 * 
 * 
 */
public class EntrySyncChangesCallable extends CallableBase<Long> {
	/**
	 * The data structure where retrieve changes
	 */
	private SynchronizeChangesResponse m_Response;
	/**
	 * The entry date window to update
	 */
	private EntryDateWindow m_entryDateWindow;

	/**
	 * Constructor that assign given parameters to members.
	 * 
	 * @param param
	 *            The data structure where retrieve changes.
	 * @param entryDateWindow
	 *            The entry date window to update.
	 */
	public EntrySyncChangesCallable(SynchronizeChangesResponse param,
			EntryDateWindow entryDateWindow) {
		// Both arguments are stored without null checks; call() dereferences the response's
		// variables and the window.
		m_Response = param;
		m_entryDateWindow = entryDateWindow;
	}

	@Override
	public Long call() throws Exception {
		EntryDataSource ds = new EntryDataSource();
		TravelEntryDataSource travelEntryDs = new TravelEntryDataSource();
		AttachmentDataSource attachmentDs = new AttachmentDataSource();
		EntryDateWindowDataSource entryDateWindowDs = new EntryDateWindowDataSource();

		try {

			// A response with no entries block still reaches the window update below, so a sync
			// that brought no changes still advances the timestamp.
			if (m_Response.variables.entries != null) {
				for (Entry item : Check
						.emptyIfNull(m_Response.variables.entries.entry)) {
					if (item.deleted) {
						ds.delete(item);
					} else {
						ds.updateOrinsert(item);
					}
				}
				// The lists run in the order entries, travel entries, attachments; an exception in
				// any of them stops the rest and skips the window update.
				for (TravelEntry item : Check
						.emptyIfNull(m_Response.variables.entries.travelentry)) {
					if (item.deleted) {
						travelEntryDs.delete(item);
					} else {
						travelEntryDs.updateOrinsert(item);
					}
				}
				for (Attachment item : Check
						.emptyIfNull(m_Response.variables.entries.attachment)) {
					if (item.deleted) {
						attachmentDs.delete(item);
					} else {
						attachmentDs.updateOrinsert(item);
					}
				}
			}

			// The window is not looked up or created here; update is called on the object the
			// caller supplied.
			m_entryDateWindow
					.setSynchronisationTimestamp(m_Response.variables.synchronisationTimestamp);
			entryDateWindowDs.update(m_entryDateWindow);

		} finally {

			if (ds != null) {
				ds.close();
			}
			if (travelEntryDs != null) {
				travelEntryDs.close();
			}
			if (attachmentDs != null) {
				attachmentDs.close();
			}
			if (entryDateWindowDs != null) {
				entryDateWindowDs.close();
			}
		}
		return m_Response.variables.synchronisationTimestamp;
	}

}
