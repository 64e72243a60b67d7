/*
 * Callbacks that receive a horizontal swipe's direction, called by SwipeGestureDirectionListener
 * when a fling passes its distance threshold.
 */
package com.taldavel.nl.whereabouts.android.view;

public interface SwipeDirectionListener {
	public void onLeftToRight();

	public void onRightToLeft();
}
