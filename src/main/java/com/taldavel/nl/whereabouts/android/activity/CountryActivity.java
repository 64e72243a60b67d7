/*
 * Shows a list of strings supplied by CountryPresenter in a ListView and lets the user pick one.
 * The activity is a thin view: list clicks, resume, back presses and network changes are handed to
 * the presenter, and the presenter pushes results back through updateView. updateView uses
 * m_Adapter, which exists only once onCreate has passed the line that creates it.
 */
package com.taldavel.nl.whereabouts.android.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.presenter.CountryPresenter;
import com.taldavel.nl.whereabouts.android.view.ICountryView;
import com.taldavel.nl.whereabouts.android.widget.RepeatArrayAdapter;

import java.util.List;

public class CountryActivity extends ActivityBase implements ICountryView {
	/**
	 * Holds the simple class name, "CountryActivity".
	 */
	public static final String INTENT_DATA = CountryActivity.class.getSimpleName();
	private RepeatArrayAdapter m_Adapter;
	private CountryPresenter m_Presenter;
	private ListView m_Countrytlist;

	/**
	 * Passes only the row position to the presenter; the row id and view are ignored.
	 */
	AdapterView.OnItemClickListener m_onItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			m_Presenter.onItemClick(position);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Calls the base class's two-argument onCreate so the custom title window feature is part
		// of the setup.
		super.onCreate(savedInstanceState, Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.country_activity);
		setTitle(R.string.country_title);

		// The presenter gets this activity as its ICountryView and reports back through
		// updateView.
		m_Presenter = new CountryPresenter(getBaseContext(), this);
		m_Presenter.onCreate(savedInstanceState, getIntent());

		// The adapter is created after the presenter's onCreate, so a presenter callback into
		// updateView before this point would find m_Adapter still null.
		m_Adapter = new RepeatArrayAdapter(getBaseContext());
		m_Countrytlist = (ListView) findViewById(R.id.country_listView);
		m_Countrytlist.setAdapter(m_Adapter);
		m_Countrytlist.setOnItemClickListener(m_onItemClick);

	}

	@Override
	public void onResume() {
		super.onResume();
		m_Presenter.onResume();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onCreateOptionsMenuId(Menu menu, int menuResouce) {
		return super.onCreateOptionsMenuId(menu, menuResouce);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onChangeNetworkConnection(boolean isConnected) {
		super.onChangeNetworkConnection(isConnected);
		m_Presenter.onChangeNetworkConnection(isConnected);
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the default back handling does not run here; whatever happens on
		// back is up to the presenter.
		m_Presenter.onBackPressed();
	}

	@Override
	public void updateView(List<String> displayItems, int selectedId) {
		// Clearing first makes each update replace the list instead of appending; selectedId goes
		// to the adapter with the items.
		m_Adapter.clear();
		m_Adapter.addStringList(displayItems, selectedId);
	}

}
