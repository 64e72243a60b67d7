/*
 * Shows a list of repeat options and passes the tapped row's position to the presenter. The
 * presenter sends back the strings to show and the selected entry through updateView. The activity
 * creates the presenter before the adapter and list, then forwards resume, back and
 * activity-result events to it, so the presenter decides what is selected and when the screen
 * closes. Each updateView call replaces the whole list content.
 */
package com.taldavel.nl.whereabouts.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.presenter.RepeatPresenter;
import com.taldavel.nl.whereabouts.android.view.IRepeatView;
import com.taldavel.nl.whereabouts.android.widget.RepeatArrayAdapter;

import java.util.List;

public class RepeatActivity extends ActivityBase implements IRepeatView
{
    //contains activity data
    public static final String INTENT_DATA = "RepeatActivity";

    /**
     * Created in onCreate. Every later callback and the click listener dereference it, so they
     * rely on onCreate having run first.
     */
    private RepeatPresenter m_Presenter;
    private RepeatArrayAdapter m_Adapter;
    private ListView m_Repeatlist;

    /**
     * On repeat option selected.
     */
    AdapterView.OnItemClickListener m_onItemClick = new AdapterView.OnItemClickListener()
    {
        // The position is the row index in the adapter and is passed on unchanged; the presenter
        // maps it to a repeat option.
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            m_Presenter.onClickSelectRepeat(position);
        }
    };

    /*
     * (non-Javadoc)
     * @see com.taldavel.nl.whereabouts.android.activity.ActivityBase#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState, 7);
        setContentView(R.layout.repeat_activity);
        setTitle(R.string.repeat_title);

        // The presenter gets the launching intent here. The list itself is filled later, only
        // through updateView.
        m_Presenter = new RepeatPresenter(getBaseContext(), this);
        m_Presenter.onCreate(savedInstanceState, getIntent());

        m_Adapter = new RepeatArrayAdapter(getBaseContext());
        m_Repeatlist = (ListView) findViewById(R.id.repeat_listView);
        // The adapter starts empty and stays that way until the presenter calls updateView.
        m_Repeatlist.setAdapter(m_Adapter);
        m_Repeatlist.setOnItemClickListener(m_onItemClick);
    }

    /*
     * (non-Javadoc)
     * @see com.taldavel.nl.whereabouts.android.activity.ActivityBase#onResume()
     */
    @Override
    public void onResume()
    {
        super.onResume();
        // The base class resumes first, then the presenter, which can then refresh the list
        // through updateView.
        m_Presenter.onResume();
    }

    /*
     * (non-Javadoc)
     * @see com.taldavel.nl.whereabouts.android.activity.ActivityBase#onPrepareOptionsMenu(android.view.Menu)
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        return super.onPrepareOptionsMenu(menu);
    }

    /*
     * (non-Javadoc)
     * @see com.taldavel.nl.whereabouts.android.activity.ActivityBase#onCreateOptionsMenuId(android.view.Menu, int)
     */
    @Override
    public boolean onCreateOptionsMenuId(Menu menu, int id)
    {
        return super.onCreateOptionsMenuId(menu, id);
    }

    /*
     * (non-Javadoc)
     * @see com.taldavel.nl.whereabouts.android.activity.ActivityBase#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    /*
     * (non-Javadoc)
     * @see com.taldavel.nl.whereabouts.android.activity.ActivityBase#onChangeNetworkConnection(boolean)
     */
    @Override
    public void onChangeNetworkConnection(boolean isConnected)
    {
        super.onChangeNetworkConnection(isConnected);
    }

    /*
     * (non-Javadoc)
     * @see com.taldavel.nl.whereabouts.android.activity.ActivityBase#onBackPressed()
     */
    @Override
    public void onBackPressed()
    {
        // The base back handling is not called, so the presenter alone decides whether and how the
        // screen closes.
        m_Presenter.onBackPressed();
    }

    /*
     * (non-Javadoc)
     * @see com.taldavel.nl.whereabouts.android.activity.ActivityBase#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The base class sees the result first, then the presenter receives the same request code,
        // result code and data.
        super.onActivityResult(requestCode, resultCode, data);
        m_Presenter.onActivityResult(requestCode, resultCode, data);
    }

    /*
     * (non-Javadoc)
     * @see com.taldavel.nl.whereabouts.android.view.IRepeatView#updateView(java.util.List, int)
     */
    @Override
    public void updateView(List<String> list, int selectedId)
    {
        // Clearing first makes each update a full replacement; without it, repeated updates would
        // append duplicate rows. selectedId goes to the adapter together with the list so it can
        // mark the chosen entry.
        m_Adapter.clear();
        m_Adapter.addStringList(list, selectedId);
    }
}
