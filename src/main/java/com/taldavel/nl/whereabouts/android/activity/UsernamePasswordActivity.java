/*
 * Forwards creation to ActivityBase and sets no layout, views or presenter.
 */
package com.taldavel.nl.whereabouts.android.activity;

import android.os.Bundle;

public class UsernamePasswordActivity extends ActivityBase {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
