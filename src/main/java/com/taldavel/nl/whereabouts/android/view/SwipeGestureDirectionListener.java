/*
 * Turns touch events on a view into left or right swipe callbacks. It is installed as the view's
 * touch listener and hands each event to a GestureDetector. When the detector reports a fling,
 * onFling compares the horizontal start and end positions and calls the matching
 * SwipeDirectionListener method.
 */
package com.taldavel.nl.whereabouts.android.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeGestureDirectionListener extends
		GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
	/**
	 * Horizontal travel, in pixels, that a fling must exceed before it counts as a swipe.
	 */
	static final int SWIPE_MIN_DISTANCE = 120;
	static final int SWIPE_MAX_OFF_PATH = 250;
	static final int SWIPE_THRESHOLD_VELOCITY = 200;

	private GestureDetector m_GestureDetector;
	private SwipeDirectionListener m_Listener;

	public SwipeGestureDirectionListener(Context context,
			GestureDetector gDetector, SwipeDirectionListener listener) {

		// Without a supplied detector, one is built with this object as its listener so that
		// onFling is reached. A supplied detector is used unchanged.
		if (gDetector == null)
			gDetector = new GestureDetector(context, this);

		m_Listener = listener;
		m_GestureDetector = gDetector;

	}

	public SwipeGestureDirectionListener(Context context,
			SwipeDirectionListener listener) {
		this(context, null, listener);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return m_GestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		// Example: a fling from x=400 to x=250 travels 150 > 120 and reports right-to-left. Travel
		// of 120 or less in either direction reports nothing.
		if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE) {
			m_Listener.onRightToLeft();
		} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE) {
			m_Listener.onLeftToRight();
		}

		// SimpleOnGestureListener returns false here, so the fling is not marked as consumed.
		return super.onFling(e1, e2, velocityX, velocityY);
	}

	public GestureDetector getDetector() {
		return m_GestureDetector;
	}
}
