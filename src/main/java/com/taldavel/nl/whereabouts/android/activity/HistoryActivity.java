/*
 * Shows History records in reverse order on a screen whose logic lives in HistoryPresenter. The
 * activity builds the list with an adapter whose DisplayFactory renders History items through
 * HistoryDisplay. It then passes lifecycle, back-key and network-change events to the presenter,
 * which calls update with fresh data that replaces the whole list.
 */
package com.taldavel.nl.whereabouts.android.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.json.entity.History;
import com.taldavel.nl.whereabouts.android.presenter.HistoryPresenter;
import com.taldavel.nl.whereabouts.android.view.IHistoryView;
import com.taldavel.nl.whereabouts.android.widget.DisplayFactory;
import com.taldavel.nl.whereabouts.android.widget.EntryViewArrayAdapter;
import com.taldavel.nl.whereabouts.android.widget.HistoryDisplay;

import java.util.Collections;
import java.util.List;

public class HistoryActivity extends ActivityBase implements IHistoryView {

	private ListView m_ListView;
	private EntryViewArrayAdapter m_EntryArrayAdapter;
	private HistoryPresenter m_Presenter;

	@Override
	public void onCreate(Bundle savedInstanceState, int requestWindowFeature) {
		// Requests the custom title bar whatever window feature value is passed in.
		super.onCreate(savedInstanceState, Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.history_activity);
		setProgressDialog(R.string.newentry_wait, this);
		setTitle(findStringById(R.string.history_title));
		m_ListView = (ListView) findViewById(R.id.history_listview);
		DisplayFactory displayFactory = new DisplayFactory();
		displayFactory.registerTypeFormater(History.class, new HistoryDisplay());
		m_EntryArrayAdapter = new EntryViewArrayAdapter(this, R.layout.list_image_lines_image, displayFactory);
		m_ListView.setAdapter(m_EntryArrayAdapter);

		// The adapter is attached before the presenter starts, so any update the presenter
		// triggers during its onCreate has a list to fill.
		m_Presenter = new HistoryPresenter(getBaseContext(), this);
		m_Presenter.onCreate(savedInstanceState, getIntent());		
	}

	@Override
	protected void onResume() {
		super.onResume();
		m_Presenter.onResume();
	}

	@Override
	public void update(List<History> list) {
		// Reverses the caller's list in place before display. Records arriving as a, b, c appear
		// as c, b, a, and the caller's list is left in that reversed order.
		Collections.reverse(list);
		// Clearing first makes each update a full replacement rather than an append.
		m_EntryArrayAdapter.clear();
		m_EntryArrayAdapter.addHistoryList(list);
	}

	@Override
	public void onBackPressed() {
		// Does not call super, so the activity only closes if the presenter closes it.
		m_Presenter.onBackPressed();
	}

	@Override
	public void onClickItem(int position) {
	}	
	
	@Override
	public void onChangeNetworkConnection(boolean isConnected) {
		super.onChangeNetworkConnection(isConnected);
		m_Presenter.onChangeNetworkConnection(isConnected);
	}
}
