/*
 * Shows a list of strings from a RegionPresenter with one entry marked as current, and reports
 * which row the user taps back to the presenter by position. The presenter pushes data through
 * updateView. The menu, network and resume overrides only defer to ActivityBase, apart from the
 * presenter's onResume hook.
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
import com.taldavel.nl.whereabouts.android.presenter.RegionPresenter;
import com.taldavel.nl.whereabouts.android.view.IRegionView;
import com.taldavel.nl.whereabouts.android.widget.RepeatArrayAdapter;

import java.util.List;

public class RegionActivity extends ActivityBase implements IRegionView {
	/**
	 * Constant string that other code can use as an intent extra key; nothing in this class reads
	 * it.
	 */
	public static final String INTENT_DATA = "RegionActivity";
	private RegionPresenter m_Presenter;

	private RepeatArrayAdapter m_Adapter;
	private ListView m_Repeatlist;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState,
				Window.FEATURE_LEFT_ICON | Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.region_activity);
		setTitle(R.string.country_title);
		m_Presenter = new RegionPresenter(getBaseContext(), this);
		m_Presenter.onCreate(savedInstanceState, getIntent());

		m_Adapter = new RepeatArrayAdapter(getBaseContext());
		m_Repeatlist = (ListView) findViewById(R.id.region_listView);
		m_Repeatlist.setAdapter(m_Adapter);
		m_Repeatlist.setOnItemClickListener(m_onItemClick);

	}

	@Override
	public void onResume() {
		super.onResume();
		m_Presenter.onResume();
	}

	/**
	 * Only the row position is passed, so the presenter must index the same list it last gave to
	 * updateView.
	 */
	AdapterView.OnItemClickListener m_onItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			m_Presenter.onItemClick(position);
		}
	};

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onCreateOptionsMenuId(Menu menu, int menuId) {
		return super.onCreateOptionsMenuId(menu, menuId);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onChangeNetworkConnection(boolean isConnected) {
		super.onChangeNetworkConnection(isConnected);
	}

	/**
	 * Back is handed to the presenter instead of super, so the presenter decides whether the
	 * screen closes.
	 */
	@Override
	public void onBackPressed() {
		m_Presenter.onBackPressed();
	}

	@Override
	public void updateView(List<String> entries, int currentLanguageIndex) {
		// Clearing first makes repeated calls replace the rows instead of appending a second copy.
		m_Adapter.clear();
		m_Adapter.addStringList(entries, currentLanguageIndex);
	}
}
