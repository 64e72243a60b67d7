/*
 * Lets the user view an address on a map or pick a new one. onCreate reads an Address from the
 * intent. If it has no country, a location client is created to center the map on the device and
 * editing is allowed; otherwise the map is read-only. onResume geocodes the given address, falling
 * back to its country name, and places the marker. Marker drags, the location callback and
 * setAddress keep m_mapAddress current. onClickSave turns that into a new Address and starts a
 * chain of requests: a country request, matched by country code, then a region request, matched by
 * admin area. When the chain ends, the result is returned and the screen finishes.
 */
package com.taldavel.nl.whereabouts.android.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Message;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.content.IntentFactory;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.entity.ILifetime;
import com.taldavel.nl.whereabouts.android.json.entity.Address;
import com.taldavel.nl.whereabouts.android.json.entity.Country;
import com.taldavel.nl.whereabouts.android.json.entity.State;
import com.taldavel.nl.whereabouts.android.maps.LocationBuilder;
import com.taldavel.nl.whereabouts.android.service.ServiceIntentType;
import com.taldavel.nl.whereabouts.android.service.entity.CountryRequest;
import com.taldavel.nl.whereabouts.android.service.entity.CountryResponse;
import com.taldavel.nl.whereabouts.android.service.entity.RegionRequest;
import com.taldavel.nl.whereabouts.android.service.entity.RegionResponse;
import com.taldavel.nl.whereabouts.android.view.IMapView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.maps.model.Marker;

import java.io.IOException;
import java.util.List;

public class MapPresenter extends PresenterBase<IMapView> implements
		ILifetime,
		GooglePlayServicesClient.ConnectionCallbacks,
		GooglePlayServicesClient.OnConnectionFailedListener {

	/**
	 * The address received through the intent. onResume geocodes it to place the initial marker.
	 */
	private Address m_Address;
	private Geocoder m_Geocoder;
	/**
	 * True when the incoming address already has a country. onResume switches it to false when
	 * only the country could be located.
	 */
	private boolean m_readOnly;
	private LocationClient m_LocationClient;
	/**
	 * The most recent geocoded point picked on the map. onClickSave builds the saved address from
	 * it.
	 */
	private android.location.Address m_mapAddress;
	/**
	 * Created in onClickSave. The country response and then the region response fill it in before
	 * it is returned.
	 */
	private Address m_Newaddres;
	private List<Country> m_countryList;
	private List<State> m_StateList;
	/**
	 * Set once the geocoding found only a country. It is passed to the view with every marker
	 * update.
	 */
	private boolean m_onlyCountry = false;

	public MapPresenter(Context context, IMapView view) {
		super(context, view);
	}

	@Override
	public void onCreate(Bundle savedInstanceState, Intent intent) {

		m_Geocoder = new Geocoder(getContext());
		m_Address = IntentFactory.getData(intent, Address.class);

		// A countryID of 0 means there is no stored address, so the map follows the live location.
		// The location client is created only here, so for read-only addresses onStart and onStop
		// do nothing.
		if (m_Address.countryID == 0) {
			m_LocationClient = new LocationClient(getContext(), this, this);
			m_readOnly = false;
		} else {
			m_readOnly = true;
		}
	}

	@Override
	public void onStart() {
		if (m_LocationClient != null) {
			// Connecting leads to onConnected or onConnectionFailed.
			m_LocationClient.connect();
		}
	}

	public void onStop() {
		if (m_LocationClient != null) {
			m_LocationClient.disconnect();
		}
	}

	@Override
	public void onResume() {

		if (WhereAboutsApplication.isQuit) {
			m_View.finish();
		}

		if (m_Address != null) {
			// Geocodes the address text built by LocationBuilder and asks for at most one match.
			LocationBuilder locationBuilder = new LocationBuilder(m_Address);
			List<android.location.Address> addressList = null;

			try {
				addressList = m_Geocoder.getFromLocationName(
						locationBuilder.toString(), 1);

				// if city not exist use Country for display
				if ((addressList == null || addressList.size() == 0) && m_Address.getCountry() != null) {
					addressList = m_Geocoder.getFromLocationName(
							m_Address.getCountry().EN_TXT, 1);
					m_onlyCountry = true;
					m_readOnly = false;
				}

				if (addressList != null && addressList.size() > 0) {

					// no city found: only the country is known
					if (addressList.get(0).getLocality() == null) {
						m_readOnly = false;
						m_onlyCountry = true;
					}

					m_View.updateMarker(addressList.get(0), m_readOnly,
							m_onlyCountry);
				} else {
					// With nothing found, a null marker is shown read-only.
					m_View.updateMarker(null, true, m_onlyCountry);
				}

			} catch (IOException e) {
				m_View.showMessageBox(
						Resources.findStringById(R.string.error_message_title),
						e.getMessage());
			}

		} else {
			// Without an incoming address, a null marker is shown and left editable.
			m_View.updateMarker(null, false, m_onlyCountry);
		}
	}

	@Override
	public void onPause() {

	}

	@Override
	protected void onHandleMessage(Message msg) {
		if (msg.obj instanceof CountryResponse) {
			CountryResponse resCountry = (CountryResponse) msg.obj;
			m_countryList = resCountry.getList();

			// Picks the country whose code equals the map address's country code.
			m_Newaddres.setCountry(getCountry());

			// Without a matching country there are no regions to ask for, so the address goes
			// back without country and region.
			if (m_Newaddres.getCountry() == null) {
				m_View.setResult(Activity.RESULT_OK,
						IntentFactory.createInstance(getContext(), Address.class, m_Newaddres));
				m_View.finish();
				return;
			}

			// Regions are requested for the matched country's id. The RegionResponse branch below
			// completes the save.
			startService(ServiceIntentType.REGION_ACTIVITY,
					new RegionRequest(m_Newaddres.getCountry().id));
		}

		if (msg.obj instanceof RegionResponse) {
			RegionResponse resState = (RegionResponse) msg.obj;
			m_StateList = resState.getStateList();

			// The state may be null when no region name matches.
			m_Newaddres.setState(getState());

			Intent msgFeedback = IntentFactory.createInstance(getContext(),
					Address.class, m_Newaddres);

			m_View.setResult(Activity.RESULT_OK, msgFeedback);
			m_View.finish();
		}
	}

	private State getState() {

		// Compares names case-insensitively, so an admin area of "ontario" matches an entry
		// "Ontario". The first match wins.
		for (State statetype : m_StateList) {
			if (statetype.EN_TXT.equalsIgnoreCase(m_mapAddress
					.getAdminArea())) {
				return statetype;
			}
		}
		return null;
	}

	private Country getCountry() {
		
		if (m_mapAddress != null) {
			// Needs an exact code match. The first matching entry is returned.
			for (Country countryobj : m_countryList) {
				if (countryobj.specificcode.equals(m_mapAddress
						.getCountryCode())) {
					return countryobj;
				}
			}
		}
		return null;
	}

	@Override
	public void onBackPressed() {
		m_View.finish();
	}

	public void onClickSave() {

		// If no point was ever picked, the screen closes without a result.
		if (m_mapAddress != null) {
			m_Newaddres = new Address();
			m_Newaddres.city = m_mapAddress.getLocality();
			m_Newaddres.zip = m_mapAddress.getPostalCode();
			m_Newaddres.address1 = getAddress1(m_mapAddress);
			
			startService(ServiceIntentType.COUNTRY_ACTIVITY, new CountryRequest());
			
		} else {
			onBackPressed();
		}
	}

	/**
	 * Joins the street and the house number. For example, "Main St" and "12" give "Main St 12". A
	 * street with no number gives "Main St " with a trailing space, and a number alone gives "12".
	 */
	private String getAddress1(android.location.Address mapaddress) {

		StringBuilder address1 = new StringBuilder();
		if (mapaddress.getThoroughfare() != null) {
			address1.append(mapaddress.getThoroughfare());
			address1.append(" ");
		}
		if (mapaddress.getSubThoroughfare() != null) {
			address1.append(mapaddress.getSubThoroughfare());
		}
		return address1.toString();
	}

	public void onMarkerDragEnd(Marker marker) {
		List<android.location.Address> m_addresslist;
		try {
			// Reverse-geocodes the dropped position. If there is no result, the previous
			// m_mapAddress is kept and the marker is not updated.
			m_addresslist = m_Geocoder.getFromLocation(marker.getPosition().latitude, 
						marker.getPosition().longitude, 1);
			
			if (m_addresslist != null && m_addresslist.size()>0){
				m_mapAddress = m_addresslist.get(0);
				m_View.updateMarker(m_mapAddress, m_readOnly, m_onlyCountry);
			}
		} catch (IOException e) {

			m_View.showMessageBox(
					Resources.findStringById(R.string.error_message_title),
					e.getMessage());
		}
	}

	public void setAddress(android.location.Address address) {
		m_mapAddress = address;		
	}
	
	@Override
	public void onConnectionFailed(ConnectionResult arg0) {

		m_View.showMessageBox(
				Resources.findStringById(R.string.error_message_title),
				"GPS connection");

	}

	@Override
	public void onConnected(Bundle arg0) {

		// The last known location can be null, in which case the fixed coordinates below are
		// geocoded instead.
		Location loc = m_LocationClient.getLastLocation();

		double latitude = 45.43980147232822;
		double longitude = -73.67256190627813;

		if (loc != null) {			
			latitude = loc.getLatitude();
			longitude = loc.getLongitude();
		}

		try {

			List<android.location.Address> addressList = m_Geocoder
					.getFromLocation(latitude, longitude, 1);
			if (addressList != null && addressList.size() > 0) {

				m_mapAddress = addressList.get(0);
				m_View.updateMarker(addressList.get(0), m_readOnly,
						m_onlyCountry);
			}
		} catch (IOException e) {
			m_View.showMessageBox(
					Resources.findStringById(R.string.error_message_title),
					e.getMessage());
		}
	}

	@Override
	public void onDisconnected() {

		// Clearing the client makes later onStart and onStop calls skip it.
		m_LocationClient = null;
	}

	@Override
	public void onChangeNetworkConnection(boolean isConnected) {
		m_isConnected = isConnected;

	}
}
