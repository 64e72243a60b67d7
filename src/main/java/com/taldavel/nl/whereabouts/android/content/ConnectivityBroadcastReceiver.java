/*
 * Turns system connectivity-change broadcasts into one boolean callback on the view passed to the
 * constructor. Register the receiver with the filter from getConnectionIntentFilter. Each
 * broadcast re-reads the current network info and reports true only when that info exists and is
 * connected.
 */
package com.taldavel.nl.whereabouts.android.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.taldavel.nl.whereabouts.android.net.NetworkConnectivity;

public class ConnectivityBroadcastReceiver extends BroadcastReceiver {

	public IConnectivityBroadcastReceiver m_View;

	public ConnectivityBroadcastReceiver(IConnectivityBroadcastReceiver view) {
		m_View = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NetworkInfo netInfo = NetworkConnectivity.getInstanceNetworkInfo(context);

		// A null network info is reported as disconnected.
		if (netInfo == null) {
			m_View.onChangeNetworkConnection(false);
		} else {
			if (netInfo.isConnected()) {
				m_View.onChangeNetworkConnection(true);
			} else {
				m_View.onChangeNetworkConnection(false);
			}
		}
	}

	public static IntentFilter getConnectionIntentFilter() {
		return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
	}
}
