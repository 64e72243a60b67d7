/*
 * View contract for an attachment form. It redraws from the attachment, the edit mode, and the
 * persisted and dirty flags. It also shows or hides a confirm dialog and toggles required-field
 * state.
 */
package com.taldavel.nl.whereabouts.android.view;

import com.taldavel.nl.whereabouts.android.json.entity.Attachment;
import com.taldavel.nl.whereabouts.android.service.entity.EditModeType;

/**
 * New-Attachment view
 * @ingroup Views
 */
public interface INewAttachmentView extends IViewBase
{
    void updateView(Attachment attachment, EditModeType type, boolean persisted, boolean isDirty);
    void showConfirmDialog(String msg);
    void hideConfirmDialog();
    void onRequiredFields(boolean enabled);
}
