/*
 * View contract for editing an entry. It is updated either from a whole edit response or from just
 * the entry, it shows and hides a progress dialog, and it receives navigation and save clicks.
 */
package com.taldavel.nl.whereabouts.android.view;

import com.taldavel.nl.whereabouts.android.json.entity.Entry;
import com.taldavel.nl.whereabouts.android.service.entity.EditEntryResponse;

/**
 * Edit-entry view
 * @ingroup Views
 */
public interface IEditEntryView extends IViewBase
{
	void onClickProfile();

	void onClickSettings();

	void onClickCalendar();

	void onClickHome();

	void onClickSave(Entry entry);

	void showProgressDialog();

	void hideProgressDialog();

    void updateView(EditEntryResponse editEntryResponse);

    void updateView(Entry entry);
}
