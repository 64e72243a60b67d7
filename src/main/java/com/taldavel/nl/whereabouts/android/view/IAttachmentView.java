/*
 * View contract that redraws itself from a single attachment.
 */
package com.taldavel.nl.whereabouts.android.view;

import com.taldavel.nl.whereabouts.android.json.entity.Attachment;

public interface IAttachmentView extends IViewBase
{
	 void updateView(Attachment attachment);
}
