/*
 * Shows a welcome screen with a settings button and a skip button, and WelcomePresenter handles
 * both choices. onCreate looks up the two buttons, creates the presenter and calls its onCreate.
 * It then sets up three text views through ActivityBase's three-argument findViewById before
 * attaching the click handlers. Resume and back are forwarded to the presenter. updateView is
 * empty, so nothing the presenter sends changes this screen.
 */
package com.taldavel.nl.whereabouts.android.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.presenter.WelcomePresenter;
import com.taldavel.nl.whereabouts.android.view.IWelcomeView;

/// <summary>
/// Welcoming screen.
/// </summary>
public class WelcomeActivity extends ActivityBase implements IWelcomeView {
	private Button m_SettingButton;
	private Button m_SkipButton;
	private WelcomePresenter m_Presenter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Uses FEATURE_NO_TITLE, so this screen has no title bar, unlike the custom title
		// requested by the other activities here.
		super.onCreate(savedInstanceState, Window.FEATURE_NO_TITLE);
		setContentView(R.layout.welcome_activity);

		m_SettingButton = this.findViewById(
				R.id.welcome_button_settings, R.string.settings_title,
				Button.class);

		m_SkipButton = this.findViewById(R.id.welcome_button_skippin,
				R.string.welcome_skip, Button.class);

		this.m_Presenter = new WelcomePresenter(getBaseContext(), this);
		this.m_Presenter.onCreate(savedInstanceState, this.getIntent());
		
		// init ui components
		this.findViewById(R.id.welcome_textView_welcome,
				R.string.welcome_welcome, TextView.class);

		this.findViewById(R.id.welcome_textView_welcommessage,
				R.string.welcome_welcomemessage, TextView.class);
		
		this.findViewById(R.id.welcome_textView_havefun,
				R.string.welcome_havefun, TextView.class);
		
		
		m_SettingButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				m_Presenter.onClickSettings();
			}
		});

		m_SkipButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				m_Presenter.onClickSkip();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		this.m_Presenter.onResume();
	}

	@Override
	public void updateView() {
		
	}

	@Override
	public void onBackPressed() {
		// Overriding without calling super means the default back behaviour does not run, and the
		// presenter alone decides what happens.
		this.m_Presenter.onBackPressed();
	}

}
