/*
 * Callback that receives true when a network is connected and false otherwise.
 */
package com.taldavel.nl.whereabouts.android.content;

public interface IConnectivityBroadcastReceiver {

	public void onChangeNetworkConnection(boolean isConnected);

}
