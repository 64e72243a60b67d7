/*
 * Shows the splash layout and hands the launch intent, resume and back events to a
 * SplashPresenter. On each resume it first checks Google Play services; if the check fails it
 * shows an error box, and the presenter still resumes afterwards.
 */
package com.taldavel.nl.whereabouts.android.activity;

import android.os.Bundle;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.app.GooglePlay;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.presenter.SplashPresenter;
import com.taldavel.nl.whereabouts.android.view.ISplashView;

public class SplashActivity extends ActivityBase implements ISplashView
{
    private SplashPresenter m_Presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_activity);

        m_Presenter = new SplashPresenter(getBaseContext(), this);
        m_Presenter.onCreate(savedInstanceState, getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(!GooglePlay.checkPlayServices(this))
        {
            showMessageBox(Resources.findStringById(R.string.error_message_title), "get valid Play Services APK");
        }

        m_Presenter.onResume();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back only does what the presenter decides.
        m_Presenter.onBackPressed();
    }
}
