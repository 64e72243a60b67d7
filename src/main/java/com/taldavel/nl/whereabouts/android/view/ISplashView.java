package com.taldavel.nl.whereabouts.android.view;

/**
 * Splash view
 * @ingroup Views
 */
public interface ISplashView extends IViewBase
{
	// Nothing but IViewBase
}
