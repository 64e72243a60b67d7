/*
 * Stand-in for Google Play services' com.google.android.gms.common.GooglePlayServicesClient,
 * written for this project: only the two callback interfaces the app implements.
 */
package com.google.android.gms.common;

import android.os.Bundle;

public interface GooglePlayServicesClient {

	interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onDisconnected();
	}

	interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}
}
