/*
 * View contract that shows the remaining pin attempts against the maximum allowed.
 */
package com.taldavel.nl.whereabouts.android.view;

/**
 * Reset-pin-code view
 * @ingroup Views
 */
public interface IResetPincodeView extends IViewBase
{
	void updateView(int remainingPinAttempts, int maximumPincodeAttempts);
}
