/*
 * Shows the list of missing entries, plus a label with the current UTC year and quarter and its
 * submission status. The activity only builds and wires views. MissingListPresenter is created in
 * onCreate with this activity and handles resume, refresh, back, item clicks and network changes.
 * It pushes results back through updateView, and each call replaces the adapter rows and, when a
 * status is given, restyles and rewrites the quarter labels.
 */
package com.taldavel.nl.whereabouts.android.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.core.QuarterCalculator;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.json.entity.QuarterStatusType;
import com.taldavel.nl.whereabouts.android.presenter.MissingListPresenter;
import com.taldavel.nl.whereabouts.android.service.entity.MissingGroup;
import com.taldavel.nl.whereabouts.android.service.entity.MissingGroupList;
import com.taldavel.nl.whereabouts.android.view.IMissingListView;
import com.taldavel.nl.whereabouts.android.view.IitemView;
import com.taldavel.nl.whereabouts.android.widget.DisplayFactory;
import com.taldavel.nl.whereabouts.android.widget.MissingGroupDisplay;
import com.taldavel.nl.whereabouts.android.widget.MissingViewArrayAdapter;

import java.util.Calendar;

public class MissingListActivity extends ActivityBase implements IMissingListView, IitemView
{
    private MissingViewArrayAdapter m_ArrayAdapter;
    private ListView                m_ListView;
    private TextView                m_QuarterName;
    private TextView                m_QuarterStatus;
    private ImageView               m_Refresh;
    private MissingListPresenter    m_Presenter;

    /**
     * Refresh taps go straight to the presenter; the activity does no reloading of its own.
     */
    private OnClickListener m_onClickRefresh = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            m_Presenter.onClickRefresh();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // There is no super.onCreate(Bundle) call here; base setup runs through the inherited
        // two-argument overload, with the second argument passed as given.
        onCreate(savedInstanceState, 7);

        DisplayFactory m_factory = new DisplayFactory();
        setContentView(R.layout.missinglist_activity);
        setProgressDialog(R.string.newentry_wait, this);
        m_Presenter = new MissingListPresenter(this, this);

        setTitle(Resources.findStringById(this, R.string.missing_title));
        m_QuarterName = (TextView) findViewById(R.id.home_quarterstatus_label);
        m_QuarterStatus = (TextView) findViewById(R.id.home_quarterstatus_value);
        m_ListView = (ListView) findViewById(R.id.home_listview);

        // Registers MissingGroupDisplay for MissingGroup on the same factory that the adapter is
        // then given for building its rows.
        m_factory.registerTypeFormater(MissingGroup.class, new MissingGroupDisplay());
        m_ArrayAdapter = new MissingViewArrayAdapter(this, R.layout.missing_item, m_factory);
        m_ListView.setAdapter(m_ArrayAdapter);

        m_Refresh = (ImageView) findViewById(R.id.missinglist_refresh);
        m_Refresh.setOnClickListener(m_onClickRefresh);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        m_Presenter.onResume();
    }

    /**
     * Year and quarter come from one UTC calendar instant, so they always agree. For a year Y in
     * which QuarterCalculator returns 2, the result is "Y - Q2 Status: ", with a trailing space
     * before the status text.
     */
    private String getQuarterName()
    {
        Calendar cal = UTCDateTime.getUTCCalendar();
        return cal.get(Calendar.YEAR) + " - Q" + QuarterCalculator.getQuarter(cal.getTimeInMillis()) + " Status: ";
    }

    @Override
    public void updateView(MissingGroupList missingList, QuarterStatusType quarterStatus, boolean isConnected)
    {
        // Clearing first makes each call replace the rows instead of appending to them.
        m_ArrayAdapter.clear();
        m_ArrayAdapter.addMissingList(missingList);
        // A null status still refreshes the list but returns before the labels, so they keep
        // whatever text and style they had.
        if (quarterStatus == null){
            return;
        } else 
        {
          // Red for NotSubmitted and NonCompliant, green for Submitted and Updated. Any other
          // value keeps the current text appearance, while its text is still set below.
          switch (quarterStatus) {
            case NotSubmitted:
            case NonCompliant:
              m_QuarterStatus.setTextAppearance(getApplicationContext(), R.style.LabelRed);
              break;

            case Submitted:
            case Updated:
              m_QuarterStatus.setTextAppearance(getApplicationContext(), R.style.LabelGreen);
              break;
            }
            m_QuarterName.setText(getQuarterName());
            m_QuarterStatus.setText(quarterStatus.getValueResouces());
        }
    }

    /**
     * The default back behaviour does not run here; whatever happens on back is up to the
     * presenter.
     */
    @Override
    public void onBackPressed()
    {
        m_Presenter.onBackPressed();
    }

    @Override
    public void onClickItem(int position)
    {
        m_Presenter.onClickItem(position);
    }

    @Override
    public void onChangeNetworkConnection(boolean isConnected)
    {
        // Base class handling runs before the presenter hears of the change.
        super.onChangeNetworkConnection(isConnected);
        m_Presenter.onChangeNetworkConnection(isConnected);
    }
}
