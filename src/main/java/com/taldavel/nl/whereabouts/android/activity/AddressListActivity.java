/*
 * Shows a list of addresses and forwards user actions to an AddressListPresenter, which pushes
 * data back through updateView. onCreate creates the presenter before any view is looked up. It
 * then builds a DisplayFactory that formats Address rows, gives it to an AddressArrayAdapter and
 * wires the list and the new-address button. Pause, resume and activity results reach the base
 * class first and the presenter second, while back presses go only to the presenter.
 */
package com.taldavel.nl.whereabouts.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.app.AddDialog;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.json.entity.Address;
import com.taldavel.nl.whereabouts.android.presenter.AddressListPresenter;
import com.taldavel.nl.whereabouts.android.view.IAddressListView;
import com.taldavel.nl.whereabouts.android.widget.AddressArrayAdapter;
import com.taldavel.nl.whereabouts.android.widget.AddressDisplay;
import com.taldavel.nl.whereabouts.android.widget.DisplayFactory;

import java.util.List;

/**
 AddressListActivity Class.
 Implements the IAddressListView interface: shows the list of addresses,
 handles the click on each row, the new address button and the back button.
 */

public class AddressListActivity extends ActivityBase implements
		IAddressListView {
	/** Intent data key of this activity. */
	public static final String INTENT_DATA = "AddressListActivity";
	/**
	 * Renders each row through m_displayFactory; its contents are replaced on each updateView
	 * call.
	 */
	private AddressArrayAdapter m_addressArrayAdapter;
	/** Indicate Addresslist instance. */
	private ListView m_addressListview;
	/** Indicate New button instance. */
	private ImageView m_newAdrButton;
	/** Indicate AddressLIstPresenter instance. */
	private AddressListPresenter m_Presenter;
	/**
	 * Maps entity classes to row formatters; only Address is registered here.
	 */
	private DisplayFactory m_displayFactory;
	/**
	 * Event on the address item Click: send the position of the selected
	 * address to the presenter.
	 */
	private AdapterView.OnItemClickListener m_onAddressItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Only the row position reaches the presenter; the id argument is ignored.
			m_Presenter.onSelectAddress(position);
		}
	};

	/**
	 * Event on the New Address button Click: lets the presenter add an
	 * address.
	 */
	private View.OnClickListener m_onClickNewAddres = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			m_Presenter.onAddAddress();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, 7);
		setContentView(R.layout.address_list_activity);
		setTitle(Resources.findStringById(this, R.string.addresslist_title));
		setProgressDialog(R.string.newentry_wait, this);

		m_Presenter = new AddressListPresenter(getBaseContext(), this);
		m_Presenter.onCreate(savedInstanceState, getIntent());

		m_displayFactory = new DisplayFactory();
		// Registered before the adapter is built, since the adapter receives this factory in its
		// constructor.
		m_displayFactory.registerTypeFormater(Address.class,
				new AddressDisplay());

		m_addressArrayAdapter = new AddressArrayAdapter(this,
				R.layout.list_tow_lines_image, m_displayFactory);
		m_addressListview = (ListView) findViewById(R.id.address_listView);
		m_newAdrButton = (ImageView) findViewById(R.id.addresslist_button_newaddress);
		m_newAdrButton.setOnClickListener(m_onClickNewAddres);
		m_addressListview.setAdapter(m_addressArrayAdapter);
		m_addressListview.setOnItemClickListener(m_onAddressItemClick);

	}

	/**
	 * Opens an AddDialog that is given the presenter, not the activity state.
	 */
	public void ShowDialog() {
		AddDialog dlg = new AddDialog(this, m_Presenter);
		dlg.show();
	}

	@Override
	protected void onPause() {
		super.onPause();
		m_Presenter.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		m_Presenter.onResume();
	}

	@Override
	public void onBackPressed() {
		// super is not called, so whether the screen closes depends on the presenter.
		m_Presenter.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		m_Presenter.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void updateView(List<Address> data, long selectedAddressID) {
		// Clearing first makes each call replace the rows instead of appending, e.g. two calls
		// with three addresses each leave three rows, not six.
		m_addressArrayAdapter.clear();
		m_addressArrayAdapter.addList(data, selectedAddressID);
	}

	@Override
	public void onClickItem(int position) {
		// Goes to the presenter's onClickItem, a different entry point from onSelectAddress, which
		// handles list taps.
		m_Presenter.onClickItem(position);
	}



}
