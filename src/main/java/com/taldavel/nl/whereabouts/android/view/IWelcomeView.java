/*
 * View contract whose only addition to the common operations is a parameterless refresh.
 */
package com.taldavel.nl.whereabouts.android.view;

public interface IWelcomeView extends IViewBase {
	public void updateView();

}
