package com.taldavel.nl.whereabouts.android.presenter;

/**
 * Callback for a picked date and time; the presenter's implementations store the value in
 * milliseconds and refresh the view.
 */
public interface OnChangeDateTime
{ 
	// Listener to emit a new date and time
	void onClickSetDateTime(long datetime);
}
