/*
 * Fills the parent activity's window title area with a custom layout holding a title text, an
 * offline warning icon and a log-off button. init runs once, guarded by m_bInit, and only setTitle
 * and onChangeNetworkConnection call it. The two listener setters use the views directly, so one
 * of those two methods must have run first, or they hit null fields.
 */
package com.taldavel.nl.whereabouts.android.activity;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.core.Resources;

class CustomTitleBar {
	private Activity m_Activity;
	private TextView m_TitleTextView;
	private ImageView m_OfflineImageView;
	private Button m_LogOffButton;
	/**
	 * Set once the custom title views have been looked up, so later init calls do nothing.
	 */
	private boolean m_bInit = false;

	public CustomTitleBar(Activity parentActivity) {
		m_Activity = parentActivity;
	}

	private void init() {
		if (!m_bInit) {
			// Puts the custom title layout into the window; the view lookups below depend on this
			// having happened.
			m_Activity.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);
			m_TitleTextView = (TextView) m_Activity.findViewById(R.id.custom_title_text);
			m_OfflineImageView = (ImageView) m_Activity.findViewById(R.id.customtitle_imageView_waring);
			m_LogOffButton = (Button) m_Activity.findViewById(R.id.button_logoff);
			m_LogOffButton.setText(Resources.findStringById(R.string.home_logoff));
			// Checked only on the first init, against the activity's title at that moment.
			// setTitle calls init before it sets its text, so its own argument plays no part in
			// this test.
			if (m_Activity.getTitle().equals("HomeActivity")) {
				m_LogOffButton.setVisibility(View.VISIBLE);
			} else {
				m_LogOffButton.setVisibility(View.GONE);
			}
			m_bInit = true;
		}
	}

	public void setTitle(CharSequence aTitle) {
		// Lazy setup on first use; the null check guards against the title view not being in the
		// layout.
		init();
		if (m_TitleTextView != null) {
			m_TitleTextView.setText(aTitle);
		}
	}

	public void setOnOfflineImageClick(View.OnClickListener onClickListener) {
		// m_OfflineImageView is null until init has run.
		m_OfflineImageView.setOnClickListener(onClickListener);
	}

	public void setOnLogOffButtonClick(View.OnClickListener onClickListener) {
		m_LogOffButton.setOnClickListener(onClickListener);
	}

	/**
	 * Connected hides and disables the warning icon; offline shows and enables it so it can take a
	 * click.
	 */
	public void onChangeNetworkConnection(boolean isConnected) {
		init();
		if (m_OfflineImageView != null) {
			if (isConnected) {
				m_OfflineImageView.setEnabled(false);
				m_OfflineImageView.setVisibility(View.GONE);
			} else {
				m_OfflineImageView.setEnabled(true);
				m_OfflineImageView.setVisibility(View.VISIBLE);
			}
		}
	}
}
