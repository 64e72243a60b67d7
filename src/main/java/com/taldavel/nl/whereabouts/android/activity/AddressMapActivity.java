/*
 * Shows a Google map with one draggable marker and lets a MapPresenter drive it. The activity gets
 * the map from the fragment once, adds the marker and registers itself for marker events. The
 * presenter is created afterwards in onCreate and receives lifecycle calls, marker drag ends and
 * Save clicks. It answers through updateMarker, which moves the marker to an address, sets whether
 * it can be dragged, toggles the Save button and recentres the camera. Many IMapView and marker
 * callbacks have empty bodies.
 */
package com.taldavel.nl.whereabouts.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Address;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.maps.MarkerAddressBuilder;
import com.taldavel.nl.whereabouts.android.presenter.MapPresenter;
import com.taldavel.nl.whereabouts.android.presenter.PresenterBase;
import com.taldavel.nl.whereabouts.android.view.IMapView;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class AddressMapActivity extends MapActivityBase implements IMapView,
		GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerDragListener {

	// Location of Melbourne Australia
	private static final LatLng MELBOURNE = new LatLng(-37.81319, 144.96298);

	/**
	 * One marker reused for every address: addMarkersToMap creates it and setMarker only moves it
	 * afterwards, so setMarker and zoomIn rely on setUpMap having run.
	 */
	private Marker m_Marker;
	private GoogleMap m_Map;
	private SupportMapFragment m_MapFragment;
	private MapPresenter m_Presenter;
	private Button m_btnSave;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_activity);

		setTitle(WhereAboutsApplication.getInstance().getString(
				R.string.address_map_title));

		// Runs before the presenter is created, so when the map is available the marker exists
		// before any presenter call.
		setUpMapIfNeeded();

		m_Presenter = new MapPresenter(getBaseContext(), this);
		m_Presenter.onCreate(savedInstanceState, getIntent());

		m_btnSave = (Button) findViewById(R.id.addressmap_button_save);
		m_btnSave.setOnClickListener(m_onClickSave);

	}

	@Override
	protected void onStart() {
		super.onStart();
		m_Presenter.onStart();
	}

	@Override
	protected void onStop() {
		// The presenter is stopped before the base class, the reverse of the order in onStart.
		m_Presenter.onStop();
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Retries map set-up in case the fragment's map was not available during onCreate; the
		// m_Map null check keeps set-up from running twice.
		setUpMapIfNeeded();
		m_Presenter.onResume();
	}

	private void setUpMapIfNeeded() {

		m_btnSave = findViewById(R.id.addressmap_button_save,
				R.string.button_save, Button.class);

		// Do a null check to confirm that we have not already instantiated the map.
		if (m_Map == null) {
			// Try to obtain the map from the SupportMapFragment.
			m_MapFragment = (SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.addressmap_map);
			// If the fragment or its map is absent, m_Map stays null and set-up is tried again on
			// the next onResume.
			if (m_MapFragment != null) {
				m_Map = m_MapFragment.getMap();
			}

			// Check if we were successful in obtaining the map.
			if (m_Map != null) {
				setUpMap();
			}
		}
	}

	/**
	 * This is where we can add markers or lines, add listeners or move the camera.
	 */
	@SuppressWarnings("deprecation")
	private void addMarkersToMap() {

		m_Marker = m_Map.addMarker(new MarkerOptions().position(MELBOURNE).title("Melbourne")
				.snippet("Population: 4,137,400").draggable(true));
	}

	@Override
	public void showProgressDialog() {

	}

	@Override
	public void hideProgressDialog() {

	}

	@Override
	public void setTitle(String pTitle) {

	}

	@Override
	public <T> void startActivity(Class<T> pClass) {

	}

	@Override
	public <T> void startActivityForResult(Intent intent) {

	}

	@Override
	public void onMarkerDrag(Marker marker) {

	}

	@Override
	public void onMarkerDragEnd(Marker marker) {
		m_Presenter.onMarkerDragEnd(marker);
	}

	@Override
	public void onMarkerDragStart(Marker marker) {

	}

	@Override
	public void onInfoWindowClick(Marker marker) {

	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returning false keeps the map's default click handling, which shows the info window and
		// centres on the marker.
		return false;
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private void setUpMap() {

		m_Map.getUiSettings().setZoomControlsEnabled(true);

		addMarkersToMap();

		// Set listeners for marker events.
		m_Map.setOnMarkerClickListener(this);
		m_Map.setOnInfoWindowClickListener(this);
		m_Map.setOnMarkerDragListener(this);

		final View mapView = getSupportFragmentManager().findFragmentById(R.id.addressmap_map)
				.getView();

		// The layout listener only has an effect up to Gingerbread, where it removes itself after
		// the first layout; on later versions it stays registered and does nothing.
		if (mapView.getViewTreeObserver().isAlive()) {
			mapView.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@SuppressWarnings("deprecation")
						@Override
						public void onGlobalLayout() {
							// On old platform versions the listener is removed after the first layout
							if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.GINGERBREAD) {
								mapView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
							}
						}

					});

		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		m_Presenter.onBackPressed();
	}

	private void setMarker(double lat, double lng, Address address, boolean draggable) {

		LatLng latLng = new LatLng(lat, lng);

		// Draggability is reset on every update so that a read-only address cannot be moved.
		m_Marker.setDraggable(draggable);
		m_Marker.setPosition(latLng);

		MarkerAddressBuilder sb;
		// The builder gets null instead of an address when none is passed, then is applied to the
		// shared marker.
		if (address != null) {
			sb = new MarkerAddressBuilder(null, address);
		} else {
			sb = new MarkerAddressBuilder(null, null);
		}
		sb.setMarker(m_Marker);

	}

	@Override
	public void updateMarker(Address address, boolean readonly, boolean zoomOut) {

		// Example: readonly true hides Save and fixes the marker; readonly false shows Save and
		// lets the user drag it, with each drag end reported to the presenter.
		if (readonly) {
			m_btnSave.setVisibility(View.GONE);
		} else {
			m_btnSave.setVisibility(View.VISIBLE);
		}

		// A null address only changes the Save button; the marker and camera stay where they are.
		if (address != null) {
			setMarker(address.getLatitude(), address.getLongitude(), address, !readonly);
			zoomIn(zoomOut);
		}
	}

	private void zoomIn(boolean zoomOut) {
		// The camera jumps to the marker and then animates the zoom: zoomOut true gives level 5, a
		// wide view, and false gives level 15, a close street-level view.
		CameraUpdate center = CameraUpdateFactory.newLatLng(m_Marker.getPosition());

		CameraUpdate zoom;
		if (zoomOut) {
			zoom = CameraUpdateFactory.zoomTo(5);
		} else {
			zoom = CameraUpdateFactory.zoomTo(15);
		}

		m_Map.moveCamera(center);
		m_Map.animateCamera(zoom);
	}

	@Override
	public void showOutOfSyncMBox(PresenterBase pPresenterBase) {

	}

	@Override
	public void showErrorMessageBox(PresenterBase pPresenterBase) {

	}

	/**
	 * Save only forwards to the presenter; the button is hidden while the marker is read-only.
	 */
	private View.OnClickListener	m_onClickSave	= new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													m_Presenter.onClickSave();
												}

											};

}
