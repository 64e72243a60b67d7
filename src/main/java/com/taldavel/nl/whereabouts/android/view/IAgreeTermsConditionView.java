package com.taldavel.nl.whereabouts.android.view;

/**
 * Agree terms-conditions view
 * @ingroup Views
 */
public interface IAgreeTermsConditionView extends IViewBase
{
	/**
	 * Adds showing the agreement text and a logout progress dialog to IViewBase.
	 */
	void updateView(String agreement);
	void logOutProgressDialog();
}
