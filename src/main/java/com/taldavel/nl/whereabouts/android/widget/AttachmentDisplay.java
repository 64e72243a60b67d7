/*
 * Formats an Attachment as two lines: its label, and its start and end dates formatted by the
 * application's culture settings and joined with " - ". It uses the attachment icon on the left
 * and the arrow on the right. setData must supply a non-null attachment first.
 */
package com.taldavel.nl.whereabouts.android.widget;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.json.entity.Attachment;

public class AttachmentDisplay extends DisplayFormaterBase<Attachment> {

	@Override
	public int getImageRightId() {
		return R.drawable.pijl;
	}

	@Override
	public int getImageLeftId() {
		return R.drawable.attachment;
	}

	@Override
	public String getText1() {
		// Concatenating with "" turns a null label into the text "null" instead of throwing.
		return "" + m_Data.label;
	}

	@Override
	public String getText2() {
		return WhereAboutsApplication.getCultureInfo().formatCDate(
				m_Data.startdate)
				+ " - "
				+ WhereAboutsApplication.getCultureInfo().formatCDate(
						m_Data.enddate);
	}

	@Override
	public String getText3() {
		return null;
	}

}
