package com.taldavel.nl.whereabouts.android.view;

/**
 * AddressArrayAdapterhas a interface for the activity so that the Addressover
 * view can be shown when clicking the arrow
 * 
 */

public interface IitemView {
	/**
	 * The activity hosting AddressArrayAdapter must implement this; position is the tapped row.
	 */
	public void onClickItem(int position);

}
