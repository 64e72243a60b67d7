package com.taldavel.nl.whereabouts.android.view;

/**
 * Pin-code view
 * @ingroup Views
 */
public interface IPincodeView extends IViewBase
{
	/**
	 * Receives only the remaining attempts, unlike IResetPincodeView.
	 */
	void updateView(int remainingPinAttempts);
	void onNoAutorisation();
}
