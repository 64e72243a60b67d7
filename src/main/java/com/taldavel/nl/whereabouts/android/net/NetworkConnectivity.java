/*
 * Static helpers that ask the system connectivity service for the active network and report
 * whether it is connected; the private constructor stops instantiation.
 */
package com.taldavel.nl.whereabouts.android.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkConnectivity {

    private NetworkConnectivity() {
    }

    public static boolean isNetworkActive(Context context) {
        NetworkInfo netInfo = NetworkConnectivity.getInstanceNetworkInfo(context);
        // No active network counts as not connected.
        if (netInfo == null) {
            return false;
        }
        return netInfo.isConnected();
    }

    public static NetworkInfo getInstanceNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }


}
