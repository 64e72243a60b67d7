/*
 * Provides the login screen as a passive view for LoginPresenter. It looks up the username,
 * password and login widgets, attaches text watchers supplied by the presenter, and passes on
 * login clicks and lifecycle, back-key and network events. The presenter calls back to enable the
 * login button when the required fields are present, clear the form, report server or
 * authorisation errors, or ask the user to confirm logging in as a different user. Confirming that
 * dialog repeats the login with the different-user flag set.
 */
package com.taldavel.nl.whereabouts.android.activity;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.core.Check;
import com.taldavel.nl.whereabouts.android.presenter.LoginPresenter;
import com.taldavel.nl.whereabouts.android.view.ILoginView;

public class LoginActivity extends ActivityBase implements ILoginView {
	/**
	 * The login button passes this flag to the presenter; the different-user dialog passes true
	 * directly instead of changing it.
	 */
	private boolean m_DifferentUser = false;
	private EditText m_txtUsername;
	private EditText m_txtPassword;
	private Button m_btnLogin;
	private TextView m_txtUrl;
	private ImageView m_helpButton;
	private LoginPresenter m_Presenter;

	private OnClickListener m_onClickHelp = new OnClickListener() {
		@Override
		public void onClick(View view) {
			m_Presenter.onClickHelp();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.login_activity);
		setProgressDialog(R.string.login_wait, this);
		
		// The presenter must exist before the fields below are set up, since their text watchers
		// come from it.
		m_Presenter = new LoginPresenter(getBaseContext(), this);
		m_Presenter.onCreate(savedInstanceState, getIntent());
	
		m_txtUsername = findViewById(R.id.login_username, R.string.login_username, EditText.class);
		m_txtUsername.setHint(findStringById(R.string.login_username_hint));
		m_txtUsername.addTextChangedListener(m_Presenter.getUsernamerTextWatcher());
		m_txtPassword = findViewById(R.id.login_password, R.string.login_password, EditText.class);
		m_txtPassword.setHint(findStringById(R.string.login_password_hint));
		m_txtPassword.addTextChangedListener(m_Presenter.getPasswordTextWatcher());
		m_btnLogin = findViewById(R.id.login_button, R.string.login_button, Button.class);
		m_txtUrl = (TextView) findViewById(R.id.login_textView_url);
		m_helpButton = (ImageView) findViewById(R.id.imageViewhelp);

		// Letting the button take focus in touch mode and then requesting it means neither text
		// field starts with focus.
		m_btnLogin.setFocusableInTouchMode(true);
		m_btnLogin.requestFocus();	
		m_helpButton.setOnClickListener(m_onClickHelp);
		m_btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				 
				m_Presenter.login(m_DifferentUser);
			}
		});	
		if ( WhereAboutsApplication.getInstance().isDebugMode())
		{			
			if (!Check.IsNullAndEmpty(m_txtPassword.getText().toString()))
				m_txtPassword.setText(m_txtPassword.getText().toString());
			if (!Check.IsNullAndEmpty(m_txtUsername.getText().toString()))
				m_txtUsername.setText(m_txtUsername.getText().toString());
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		m_Presenter.onResume();
	}

	/**
	 * Empties both fields and returns focus to the username field, ready for another attempt.
	 */
	@Override
	public void clear(){
		m_txtUsername.setText("");
		m_txtPassword.setText("");
		m_txtUsername.requestFocus();
	}
	
	@Override
	public void onChangeNetworkConnection(boolean isConnected) {
		super.onChangeNetworkConnection(isConnected);
		m_Presenter.onChangeNetworkConnection(isConnected);		
	}

	@Override
	public void showProgressDialog() {
		super.showProgressDialog();		
	}

	@Override
	public void hideProgressDialog() {
		super.hideProgressDialog();
	}

	@Override
	public void showAutorisationErrorDialog() {
		// With a null listener the positive button just closes the dialog, because AlertDialog
		// buttons dismiss it by default.
		Builder builder = new Builder(this);
		builder.setMessage(findStringById(R.string.login_autorisationerror_message));
		builder.setPositiveButton(findStringById(R.string.login_autorisationerror_button), null);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	public void onServerError(String msg) {
		showMessageBox(findStringById(R.string.error_message_title), msg);
	}

	@Override
	public void onDifferentUser(String oldUserName) {
		// Only asks for confirmation; no login happens unless the user presses OK.
		ConfirmDifferentUserDialog();
	}

	@Override
	public void onBackPressed() {
		m_Presenter.onBackPressed();
	}

	@Override
	public void onRequiredFields(boolean present) {
		// Clickable and enabled both follow the flag, so the button is disabled and ignores taps
		// until the presenter reports the required fields filled.
		m_btnLogin.setClickable(present);
		m_btnLogin.setEnabled(present);
	}

	/**
	 * OK repeats the login with the different-user flag set to true and then dismisses the dialog.
	 * Cancel only dismisses, leaving the entered form as it was.
	 */
	public void ConfirmDifferentUserDialog() {
		final Dialog mDifferentUserDialog = new Dialog(this);		
		RelativeLayout mDifferentUserDialogView = (RelativeLayout) getLayoutInflater().inflate(R.layout.confirm_dialog,null);
		Button okBtn = (Button) mDifferentUserDialogView.findViewById(R.id.confirm_Okbtn);
		Button cancelbtn = (Button) mDifferentUserDialogView.findViewById(R.id.confirm_Cancelbtn);
		TextView msg = (TextView) mDifferentUserDialogView.findViewById(R.id.confirm_message);
		okBtn.setText(findStringById(R.string.buton_ok));
		cancelbtn.setText(findStringById(R.string.button_cancel));
		msg.setText(findStringById(R.string.different_user_warning));

		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {			
				m_Presenter.login(true);
				mDifferentUserDialog.dismiss();
			}
		});

		cancelbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDifferentUserDialog.dismiss();
			}
		});
		mDifferentUserDialog.setTitle(findStringById(R.string.warning));
		mDifferentUserDialog.setContentView(mDifferentUserDialogView);
		mDifferentUserDialog.show();
	}
}
