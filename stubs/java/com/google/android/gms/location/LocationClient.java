/*
 * Stand-in for Google Play services' com.google.android.gms.location.LocationClient, written for
 * this project. connect() reports onConnected on the main looper, as the real client answers
 * later; getLastLocation() gives the newest last known location of android.location's
 * LocationManager providers, or null. No location updates, no failure callbacks.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesClient;

public class LocationClient {
	private final Context m_Context;
	private final GooglePlayServicesClient.ConnectionCallbacks m_Callbacks;
	private final Handler m_Handler = new Handler(Looper.getMainLooper());
	private boolean m_Connected;

	private final Runnable m_OnConnected = new Runnable() {
		@Override
		public void run() {
			m_Connected = true;
			m_Callbacks.onConnected(null);
		}
	};

	public LocationClient(Context context, GooglePlayServicesClient.ConnectionCallbacks connectionCallbacks,
			GooglePlayServicesClient.OnConnectionFailedListener connectionFailedListener) {
		m_Context = context;
		m_Callbacks = connectionCallbacks;
	}

	public void connect() {
		m_Handler.removeCallbacks(m_OnConnected);
		m_Handler.post(m_OnConnected);
	}

	/** A connection still pending is not reported any more. */
	public void disconnect() {
		m_Handler.removeCallbacks(m_OnConnected);
		m_Connected = false;
	}

	public Location getLastLocation() {
		if (!m_Connected) {
			throw new IllegalStateException("not connected");
		}
		Location result = null;
		LocationManager manager = (LocationManager) m_Context.getSystemService(Context.LOCATION_SERVICE);
		if (manager != null) {
			for (String provider : manager.getAllProviders()) {
				Location location;
				try {
					location = manager.getLastKnownLocation(provider);
				} catch (SecurityException e) {
					location = null;
				}
				if (location != null && (result == null || location.getTime() > result.getTime())) {
					result = location;
				}
			}
		}
		return result;
	}
}
