/*
 * Operations every screen exposes so that a presenter can drive it without touching Android
 * activity types directly: starting other screens, returning results, finishing, and showing
 * progress dialogs and message boxes. Screen-specific interfaces extend it and add their own
 * updateView methods.
 */
package com.taldavel.nl.whereabouts.android.view;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.taldavel.nl.whereabouts.android.presenter.PresenterBase;

/**
 * Common interface for every view.
 */
public interface IViewBase {

	<T> void startActivity(Class<T> clazz);

	<T> void startActivityForResult(Intent task);

	public void setResult(int resultCode, Intent intent);

	public void setResult(int resultCode);

	public void startPrefHomeActivity();

	/**
	 * Receives the presenter rather than a message, so the view reads the error details from it.
	 */
	public void showErrorMessageBox(final PresenterBase presenter);

	public void finish();

	public void showProgressDialog();

	public void hideProgressDialog();

	public void showMessageBox(String title, String message);

	public Cursor managedQuery(Uri selectedImageUri, String[] filePath,
			String selection, String[] selectionArgs, String sortOrder);

	/**
	 * Like showErrorMessageBox, this takes the presenter that detected the state to report.
	 */
	public void showOutOfSyncMBox(PresenterBase controller);

	<T> void startActivity(Intent intent);

	<T> void startActivityForResult(Intent intent, int request);

	public void finishActivity(int returnCode);
}
