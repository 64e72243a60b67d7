/*
 * View contract that shows the home response and shows or hides the progress and log-out dialogs.
 */
package com.taldavel.nl.whereabouts.android.view;

import com.taldavel.nl.whereabouts.android.service.entity.HomeResponse;

/**
 * Home view
 * @ingroup Views
 */
public interface IHomeView extends IViewBase, IitemView
{
	void updateView(HomeResponse homeResponse);

	void showProgressDialog();

	void hideProgressDialog();

	void logOutProgressDialog();
}
