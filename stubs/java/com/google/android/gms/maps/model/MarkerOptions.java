/*
 * Stand-in for Google Maps' com.google.android.gms.maps.model.MarkerOptions, written for this
 * project: the builder setters the app calls; GoogleMap.addMarker makes a Marker from them.
 */
package com.google.android.gms.maps.model;

public class MarkerOptions {
	LatLng m_Position;
	String m_Title;
	String m_Snippet;
	boolean m_Draggable;

	public MarkerOptions position(LatLng position) {
		m_Position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		m_Title = title;
		return this;
	}

	public MarkerOptions snippet(String snippet) {
		m_Snippet = snippet;
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		m_Draggable = draggable;
		return this;
	}
}
