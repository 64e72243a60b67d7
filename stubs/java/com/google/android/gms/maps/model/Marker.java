/*
 * Stand-in for Google Maps' com.google.android.gms.maps.model.Marker, written for this project:
 * a marker's state (position, title, snippet, draggable, info window shown) without drawing.
 * getTitle/getSnippet are not called by the app; they are what a user reads on the map, for tests.
 */
package com.google.android.gms.maps.model;

public class Marker {
	private LatLng m_Position;
	private String m_Title;
	private String m_Snippet;
	private boolean m_Draggable;
	private boolean m_InfoWindowShown;

	/** Made by GoogleMap.addMarker. */
	public Marker(MarkerOptions options) {
		m_Position = options.m_Position;
		m_Title = options.m_Title;
		m_Snippet = options.m_Snippet;
		m_Draggable = options.m_Draggable;
	}

	public LatLng getPosition() {
		return m_Position;
	}

	public void setPosition(LatLng position) {
		m_Position = position;
	}

	public String getTitle() {
		return m_Title;
	}

	public void setTitle(String title) {
		m_Title = title;
	}

	public String getSnippet() {
		return m_Snippet;
	}

	public void setSnippet(String snippet) {
		m_Snippet = snippet;
	}

	public boolean isDraggable() {
		return m_Draggable;
	}

	public void setDraggable(boolean draggable) {
		m_Draggable = draggable;
	}

	public void showInfoWindow() {
		m_InfoWindowShown = true;
	}
}
