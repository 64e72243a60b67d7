/*
 * Stand-in for Google Maps' com.google.android.gms.maps.UiSettings, written for this project:
 * keeps the one setting the app sets; nothing is drawn.
 */
package com.google.android.gms.maps;

public final class UiSettings {
	private boolean m_ZoomControlsEnabled = true;

	UiSettings() {
	}

	public void setZoomControlsEnabled(boolean enabled) {
		m_ZoomControlsEnabled = enabled;
	}
}
