/*
 * Stand-in for Google Maps' com.google.android.gms.maps.GoogleMap, written for this project: no
 * tiles and no drawing; it keeps its markers, camera (target and zoom), UI settings and the
 * listeners the app sets. getMarkers and dragMarker are not Google's: they let a test see the
 * markers and drag one as a user would.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface OnMarkerDragListener {
		void onMarkerDragStart(Marker marker);

		void onMarkerDrag(Marker marker);

		void onMarkerDragEnd(Marker marker);
	}

	private final List<Marker> m_Markers = new ArrayList<Marker>();
	private final UiSettings m_UiSettings = new UiSettings();
	private LatLng m_CameraTarget = new LatLng(0, 0);
	private float m_CameraZoom = 2;
	private OnMarkerClickListener m_OnMarkerClickListener;
	private OnInfoWindowClickListener m_OnInfoWindowClickListener;
	private OnMarkerDragListener m_OnMarkerDragListener;

	GoogleMap() {
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		m_Markers.add(marker);
		return marker;
	}

	public UiSettings getUiSettings() {
		return m_UiSettings;
	}

	public void moveCamera(CameraUpdate update) {
		if (update.m_Target != null) {
			m_CameraTarget = update.m_Target;
		}
		if (update.m_Zoom != null) {
			m_CameraZoom = update.m_Zoom;
		}
	}

	/** No animation here: the camera is where the animation would end. */
	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		m_OnMarkerClickListener = listener;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		m_OnInfoWindowClickListener = listener;
	}

	public void setOnMarkerDragListener(OnMarkerDragListener listener) {
		m_OnMarkerDragListener = listener;
	}

	/** For tests: the markers on the map, oldest first. */
	public List<Marker> getMarkers() {
		return Collections.unmodifiableList(m_Markers);
	}

	/**
	 * For tests: the user drags marker to position. As on a real map, nothing happens to a marker
	 * that is not draggable; otherwise the drag listener gets start, drag and end.
	 * Returns whether the marker was dragged.
	 */
	public boolean dragMarker(Marker marker, LatLng position) {
		if (!marker.isDraggable()) {
			return false;
		}
		if (m_OnMarkerDragListener != null) {
			m_OnMarkerDragListener.onMarkerDragStart(marker);
		}
		marker.setPosition(position);
		if (m_OnMarkerDragListener != null) {
			m_OnMarkerDragListener.onMarkerDrag(marker);
			m_OnMarkerDragListener.onMarkerDragEnd(marker);
		}
		return true;
	}
}
