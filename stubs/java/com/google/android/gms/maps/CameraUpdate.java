/*
 * Stand-in for Google Maps' com.google.android.gms.maps.CameraUpdate, written for this project:
 * a camera change made by CameraUpdateFactory, a new target and/or a new zoom (null = unchanged).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
	final LatLng m_Target;
	final Float m_Zoom;

	CameraUpdate(LatLng target, Float zoom) {
		m_Target = target;
		m_Zoom = zoom;
	}
}
