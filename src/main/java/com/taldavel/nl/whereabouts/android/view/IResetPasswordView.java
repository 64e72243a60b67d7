/*
 * Reset-password view contract with an on/off update and an exception callback.
 */
package com.taldavel.nl.whereabouts.android.view;

/**
 * Reset-password view
 * @ingroup Views
 */
public interface IResetPasswordView extends IViewBase, IRequiredFields
{
	void updateView(boolean onOff);
	void onException();
}
