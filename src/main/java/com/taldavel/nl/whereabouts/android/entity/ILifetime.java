package com.taldavel.nl.whereabouts.android.entity;

import android.content.Intent;
import android.os.Bundle;

/**
 * Lifecycle hooks a screen forwards from its Activity. onCreate also receives the Intent passed by
 * the caller.
 */
public interface ILifetime
{

	/***
	 * Called when the activity is first created
	 * @param savedInstanceState
	 * @param intentFromCaller
	 */
	void onCreate(Bundle savedInstanceState, Intent intentFromCaller);

	/***
	 * Called when the activity is resumed
	 */
	void onResume();

	/***
	 * Called when the activity become visible
	 */
	void onStart();

	/***
	 * Called when the activity is stopped for start another activity
	 */
	void onPause();

}
