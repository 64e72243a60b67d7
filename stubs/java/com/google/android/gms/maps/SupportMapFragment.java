/*
 * Stand-in for Google Maps' com.google.android.gms.maps.SupportMapFragment, written for this
 * project: a support-v4 Fragment whose view is a plain empty View, and whose getMap() (the old
 * API) gives this fragment's one stand-in GoogleMap.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
	private final GoogleMap m_Map = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new View(inflater.getContext());
	}

	public GoogleMap getMap() {
		return m_Map;
	}
}
