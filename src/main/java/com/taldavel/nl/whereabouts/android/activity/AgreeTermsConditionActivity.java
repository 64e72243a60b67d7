/*
 * Shows terms and conditions as HTML in a WebView and collects the user's acceptance, with the
 * presenter supplying the content through updateView and handling each outcome. The Start button
 * either finishes the screen, when the presenter says it was opened from settings, or opens an
 * accept confirmation whose OK calls onClickAccept. Cancelling that dialog opens a second decline
 * confirmation whose OK calls onClickCancel. Email clicks, back presses, activity results and
 * network changes are forwarded to the presenter.
 */
package com.taldavel.nl.whereabouts.android.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.presenter.AgreeTermsConditionPresenter;
import com.taldavel.nl.whereabouts.android.view.IAgreeTermsConditionView;

@SuppressLint("SetJavaScriptEnabled")
public class AgreeTermsConditionActivity extends ActivityBase implements IAgreeTermsConditionView {

	private WebView							m_webview;
	private AgreeTermsConditionPresenter	m_Presenter;
	private Button							m_StartButton;
	private Button							m_EmailButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, 1);
		setContentView(R.layout.agreetermscondition_activity);
		setProgressDialog(R.string.home_progressbar, this);
		// updateView uses m_webview and m_StartButton, which are assigned only after this point,
		// so it relies on onCreate having finished.
		m_Presenter = new AgreeTermsConditionPresenter(getBaseContext(), this);
		m_Presenter.onCreate(savedInstanceState, getIntent());
		m_StartButton = findViewById(R.id.agreetermcondition_start,
				R.string.agreetermcondition_start, Button.class);

		m_EmailButton = findViewById(R.id.agreetermcondition_Button_email,
				R.string.demographic_textview_emailLabel, Button.class);

		m_webview = (WebView) findViewById(R.id.agreetermcondition_webview);
		// JavaScript is enabled so that scripts in the terms HTML can run.
		m_webview.getSettings().setJavaScriptEnabled(true);
		m_webview.setHorizontalScrollBarEnabled(false);

		m_StartButton.setOnClickListener(m_onClickStart);

		m_EmailButton.setOnClickListener(m_onClickEmail);

	}

	@Override
	public void onResume() {

		super.onResume();
		m_Presenter.onResume();
	}

	/**
	 * Builds a new confirm dialog on each click; the dialog is a final local so that both button
	 * listeners can dismiss it.
	 */
	private void onAcceptClick() {

		final Dialog mDateTimeDialog = new Dialog(this);
		RelativeLayout mDateTimeDialogView = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.confirm_dialog, null);

		Button okBtn = (Button) mDateTimeDialogView.findViewById(R.id.confirm_Okbtn);
		Button cancelbtn = (Button) mDateTimeDialogView.findViewById(R.id.confirm_Cancelbtn);
		TextView msg = (TextView) mDateTimeDialogView.findViewById(R.id.confirm_message);

		// set the dialog texts
		okBtn.setText(findStringById(R.string.agreetermcondition_accept));
		cancelbtn.setText(findStringById(R.string.button_cancel));
		msg.setText(findStringById(R.string.agreetermcondition_confirm));

		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				m_Presenter.onClickAccept();
				mDateTimeDialog.dismiss();
			}

		});

		// Cancel does not decline directly: it opens the second confirmation in onCancelClick and
		// then closes this dialog.
		cancelbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onCancelClick();
				mDateTimeDialog.dismiss();
			}
		});

		mDateTimeDialog.setTitle(findStringById(R.string.warning));
		mDateTimeDialog.setContentView(mDateTimeDialogView);
		mDateTimeDialog.show();

	}

	private void onCancelClick() {

		final Dialog mDateTimeDialog = new Dialog(this);
		RelativeLayout mDateTimeDialogView = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.confirm_dialog, null);

		Button okBtn = (Button) mDateTimeDialogView.findViewById(R.id.confirm_Okbtn);
		Button cancelbtn = (Button) mDateTimeDialogView.findViewById(R.id.confirm_Cancelbtn);
		TextView msg = (TextView) mDateTimeDialogView.findViewById(R.id.confirm_message);

		// set the dialog texts
		okBtn.setText(findStringById(R.string.termsconditions_exitbutton));
		cancelbtn.setText(findStringById(R.string.button_cancel));
		msg.setText(findStringById(R.string.termsconditions_decline_message));

		// Only this OK button reports the decline to the presenter; Cancel below just closes the
		// dialog and leaves the terms on screen.
		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				m_Presenter.onClickCancel();
				mDateTimeDialog.dismiss();
			}

		});

		cancelbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDateTimeDialog.dismiss();
			}
		});

		mDateTimeDialog.setTitle(findStringById(R.string.warning));
		mDateTimeDialog.setContentView(mDateTimeDialogView);
		mDateTimeDialog.show();

	}

	@Override
	public void onBackPressed() {
		// super is not called, so a back press does not close the activity here; the outcome is
		// left entirely to the presenter.
		m_Presenter.onBackPressed();
	}

	@Override
	public void updateView(String text) {
		// The HTML comes from the presenter; 0x00000000 is fully transparent ARGB, so the layout
		// behind the WebView shows through.
		m_webview.loadData(text, "text/html; charset=utf-8", "UTF-8");
		m_webview.setBackgroundColor(0x00000000);

		// When opened from settings the Start button reads OK, which matches m_onClickStart: in
		// that case it finishes instead of asking for acceptance.
		if (m_Presenter.isFromSettings()) {

			m_StartButton.setText(findStringById(R.string.buton_ok));
		}
	}

	private View.OnClickListener	m_onClickStart	= new View.OnClickListener() {

												@Override
												public void onClick(View v) {

													// From settings the button only closes the screen;
													// otherwise acceptance must be confirmed in a dialog
													// first.
													if (m_Presenter.isFromSettings()) {
														finish();
													} else {
														onAcceptClick();
													}

												}

											};

	private View.OnClickListener	m_onClickEmail	= new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													m_Presenter.onClickEmail();
												}

											};

	@Override
	public void showProgressDialog() {
		super.showProgressDialog();
	}

	@Override
	public void hideProgressDialog() {
		super.hideProgressDialog();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Base handling runs first, then the presenter receives the same result.
		m_Presenter.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onChangeNetworkConnection(boolean isConnected) {
		super.onChangeNetworkConnection(isConnected);
		// The presenter is told about the connection change after the base class has handled it.
		m_Presenter.onChangeNetworkConnection(isConnected);
	}

	@Override
	public void logOutProgressDialog() {
		// Replaces the progress dialog text with the log-off message.
		setProgressDialog(R.string.home_logoff, this);
	}

}
