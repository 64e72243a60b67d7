/*
 * Stand-in for Google Maps' com.google.android.gms.maps.model.LatLng, written for this project:
 * a plain latitude/longitude pair in degrees.
 */
package com.google.android.gms.maps.model;

public class LatLng {
	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
