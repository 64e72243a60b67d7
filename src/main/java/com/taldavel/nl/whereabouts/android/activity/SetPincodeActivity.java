/*
 * Settings screen for the pin lock. It offers rows to turn the lock on, turn it off and change the
 * pin, and each row calls its own presenter method. The presenter calls updateView with the
 * settings, and getPincodeLock decides which rows are visible. The presenter also receives the
 * intent, resume and back events.
 */
package com.taldavel.nl.whereabouts.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.preference.SettingsPreferences;
import com.taldavel.nl.whereabouts.android.presenter.SetPincodePresenter;
import com.taldavel.nl.whereabouts.android.view.ISetPincodeView;

public class SetPincodeActivity extends ActivityBase implements ISetPincodeView
{

    private SetPincodePresenter m_Presenter;
    /**
     * Row layouts used as buttons; updateView toggles their visibility.
     */
    private RelativeLayout setpasscodeon;
    private RelativeLayout setpasscodeoff;
    private RelativeLayout changepasscode;

    private View.OnClickListener m_onClickPasscodeOn = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            m_Presenter.onPasscodeOn();
        }

    };

    private View.OnClickListener m_onClickPasscodeOff = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            m_Presenter.onPasscodeOff();
        }

    };

    /**
     * On OnClickListener change passcode.
     */
    private View.OnClickListener m_onClickChangePasscode = new View.OnClickListener()
    {
        public void onClick(View arg0)
        {
            m_Presenter.onChangePasscode();
        }
    };

    /*
     * (non-Javadoc)
     * @see com.taldavel.nl.whereabouts.android.activity.ActivityBase#onBackPressed()
     */
    @Override
    public void onBackPressed()
    {
        // Only the presenter handles back; the base back handling is not called.
        m_Presenter.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState, 7);
        setContentView(R.layout.setpincode_activity);
        setTitle(findStringById(R.string.setpincode_title));
        // The presenter is created before the rows are looked up and wired.
        m_Presenter = new SetPincodePresenter(getBaseContext(), this);
        m_Presenter.onCreate(savedInstanceState, getIntent());

        // These calls only set the label texts from string resources; the returned views are
        // discarded.
        findViewById(R.id.setpincode_textview_setpasscodeoff, R.string.setpincode_textview_setpasscodeoff, TextView.class);
        findViewById(R.id.setpincode_textview_setpasscodeon, R.string.setpincode_textview_setpasscodeon, TextView.class);
        findViewById(R.id.setpincode_textview_changepasscode, R.string.setpincode_textview_changepasscode,
                TextView.class);

        setpasscodeon = (RelativeLayout) findViewById(R.id.setpincode_layout_setpasscodeon);
        setpasscodeoff = (RelativeLayout) findViewById(R.id.setpincode_layout_setpasscodeoff);
        changepasscode = (RelativeLayout) findViewById(R.id.setpincode_layout_changepasscode);

        // Each row forwards its click with no argument; the presenter decides what the action
        // does.
        setpasscodeon.setOnClickListener(m_onClickPasscodeOn);
        setpasscodeoff.setOnClickListener(m_onClickPasscodeOff);
        changepasscode.setOnClickListener(m_onClickChangePasscode);

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The base class resumes first, then the presenter, which can refresh the rows through
        // updateView.
        m_Presenter.onResume();
    }

    /*
     * (non-Javadoc)
     * @see com.taldavel.nl.whereabouts.android.view.ISetPincodeView#updateView(com.taldavel.nl.whereabouts.android.preference.SettingsPreferences)
     */
    @Override
    public void updateView(SettingsPreferences SettingsPrefs)
    {
        // Exactly one of the on and off rows is visible at a time, and the change row appears only
        // while the lock is on. For example, lock off shows only the turn-on row.
        if (SettingsPrefs.getPincodeLock())
        {
            setpasscodeon.setVisibility(View.GONE);
            setpasscodeoff.setVisibility(View.VISIBLE);
            changepasscode.setVisibility(View.VISIBLE);
        }
        else
        {
            setpasscodeon.setVisibility(View.VISIBLE);
            setpasscodeoff.setVisibility(View.GONE);
            changepasscode.setVisibility(View.GONE);
        }

    }
}
