/*
 * Lists categories and reports the chosen one to CategoryPresenter by its specific code. The
 * presenter supplies the list and the code to highlight through updateView; this activity renders
 * them through CategoryArrayAdapter. Lifecycle, back presses and network changes are forwarded to
 * the presenter.
 */
package com.taldavel.nl.whereabouts.android.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.json.entity.Category;
import com.taldavel.nl.whereabouts.android.presenter.CategoryPresenter;
import com.taldavel.nl.whereabouts.android.view.ICategoryView;
import com.taldavel.nl.whereabouts.android.widget.CategoryArrayAdapter;

import java.util.List;

public class CategoryActivity extends ActivityBase implements ICategoryView
{
	/**
	 * A public string constant, named after this activity, available as a key for intent data.
	 */
	public static final String INTENT_DATA = "CategoryActivity";

	private CategoryPresenter m_Presenter;

	/**
	 * Holds the last category the user clicked.
	 */
	private Category selectedCategory;

	private ListView categorylistview;
	private CategoryArrayAdapter m_categoryadapter;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The second argument is passed through to ActivityBase unchanged.
		super.onCreate(savedInstanceState, 7);
		setContentView(R.layout.category_activity);

		setTitle(R.string.category_title);

		m_Presenter = new CategoryPresenter(getBaseContext(), this);
		m_Presenter.onCreate(savedInstanceState, getIntent());

		// The adapter starts empty and is filled only when the presenter calls updateView.
		m_categoryadapter = new CategoryArrayAdapter(getBaseContext());
		categorylistview = (ListView) findViewById(R.id.category_listView);
		categorylistview.setAdapter(m_categoryadapter);
		categorylistview.setOnItemClickListener(m_onCategoryItemClick);
	}

	/**
	 * On resume activity
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		m_Presenter.onResume();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onCreateOptionsMenuId(Menu menu, int id)
	{
		return super.onCreateOptionsMenuId(menu, id);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}

	/**
	 * On network changed
	 */
	@Override
	public void onChangeNetworkConnection(boolean isConnected)
	{
		super.onChangeNetworkConnection(isConnected);
		m_Presenter.onChangeNetworkConnection(isConnected);
	}

	/**
	 * On back pressed
	 */
	@Override
	public void onBackPressed()
	{
		// super is not called, so the presenter decides what happens on back.
		m_Presenter.onBackPressed();
	}

	/**
	 * Update view
	 */
	@Override
	public void updateView(List<Category> list, String specificcode)
	{
		// The list is cleared before adding, so repeated updates replace the rows instead of
		// adding to them. specificcode is passed on to the adapter with the list.
		m_categoryadapter.clear();
		m_categoryadapter.addList(list, specificcode);
	}

	// EVENTS
	// ################

	/**
	 * OnClik listbox item
	 */
	private AdapterView.OnItemClickListener m_onCategoryItemClick = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// The clicked position is mapped back to a Category through the adapter, and only its
			// specific code goes to the presenter.
			selectedCategory = m_categoryadapter.getItem(position);
			m_Presenter.onSelectCategory(selectedCategory.specificcode);
		}
	};
}
