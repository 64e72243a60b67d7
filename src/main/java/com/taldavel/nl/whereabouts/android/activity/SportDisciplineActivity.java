/*
 * Lists sport profiles: onCreate builds a SportDisciplinePresenter, then binds a
 * SportDisciplineArrayAdapter to the list view, and the presenter later delivers the profiles
 * through updateView. Resume and back events are forwarded to the presenter.
 */
package com.taldavel.nl.whereabouts.android.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.json.entity.SportProfile;
import com.taldavel.nl.whereabouts.android.presenter.SportDisciplinePresenter;
import com.taldavel.nl.whereabouts.android.view.ISportDisciplineView;
import com.taldavel.nl.whereabouts.android.widget.SportDisciplineArrayAdapter;

import java.util.List;

public class SportDisciplineActivity extends ActivityBase implements ISportDisciplineView
{
    private SportDisciplinePresenter m_Presenter;
    private ListView m_sportDisciplineListview;
    private SportDisciplineArrayAdapter m_sportDisciplineAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState, 7);

        setContentView(R.layout.sport_discipline_activity);
        setTitle(findStringById(R.string.sport_discipline_title));

        m_Presenter = new SportDisciplinePresenter (getBaseContext(), this);
        // updateView needs the adapter created below, so it can only work after onCreate has
        // finished.
        m_Presenter.onCreate(savedInstanceState, getIntent());

        m_sportDisciplineListview = (ListView)findViewById(R.id.sportDiscipline_listView);
        m_sportDisciplineAdapter = new SportDisciplineArrayAdapter(this);
        m_sportDisciplineListview.setAdapter(m_sportDisciplineAdapter);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        m_Presenter.onResume();
    }

    /**
     * Replaces the list contents: clears the adapter first, so old profiles never stay next to the
     * new ones.
     */
    public void updateView(List<SportProfile> list)
    {
        m_sportDisciplineAdapter.clear();
        m_sportDisciplineAdapter.addList(list);
    }

    @Override
    public void onBackPressed()
    {
        // super is not called, so the screen stays open unless the presenter closes it.
        m_Presenter.onBackPressed();
    }

}
