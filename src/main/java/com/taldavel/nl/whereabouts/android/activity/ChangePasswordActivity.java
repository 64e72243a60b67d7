/*
 * A screen where the user types a new password twice and submits it through
 * ChangePasswordPresenter. The two fields are compared here first, so the presenter is only called
 * when they match. The presenter reports back through the view callbacks: it can ask to confirm a
 * different user, report a server error or show an authorisation error. Lifecycle, back presses
 * and network changes are forwarded to the presenter.
 */
package com.taldavel.nl.whereabouts.android.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.presenter.ChangePasswordPresenter;
import com.taldavel.nl.whereabouts.android.view.IChangePasswordView;

public class ChangePasswordActivity extends ActivityBase implements IChangePasswordView
{
	private EditText m_edittext_newpassword;
	private EditText m_edittext_confirmpassword;
	private Button m_button_submit;
	private Button m_button_cancel;

	/**
	 * These hold the text read from the two fields on the last submit.
	 */
	private String m_newpassword;
	private String m_confirmpassword;

	/**
	 * Presenter
	 */
	private ChangePasswordPresenter m_Presenter;

	/**
	 * Oncreate event
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState, 1);
		setContentView(R.layout.changepassword_activity);

		setTitle(R.string.changepassword_title);

		m_Presenter = new ChangePasswordPresenter(getBaseContext(), this);
		m_Presenter.onCreate(savedInstanceState, getIntent());

		// The progress dialog uses the login wait message while the presenter works.
		this.setProgressDialog(R.string.login_wait, this);

		// VIEW - TextView
		findViewById(R.id.changepassword_textView_title, R.string.resetpassword_title,
				TextView.class);
		findViewById(R.id.changepassword_textView_belowtitle,
				R.string.changepassword_description, TextView.class);

		// VIEW - EditText
		m_edittext_newpassword = (EditText) findViewById(R.id.changepasword_edittext_newpassword);
		// Each field shows its purpose as a hint instead of through a separate label.
		m_edittext_newpassword.setHint(findStringById(R.string.login_newpassword));
		m_edittext_confirmpassword = (EditText) findViewById(R.id.changepasword_edittext_confirmpassword);
		m_edittext_confirmpassword.setHint(findStringById(R.string.login_confirmpassword));

		// VIEW - Button
		m_button_submit = findViewById(R.id.changepasword_button_submit,
				R.string.button_submit, Button.class);
		m_button_cancel = findViewById(R.id.changepasword_button_cancel,
				R.string.button_cancel, Button.class);

		// Event Button
		m_button_cancel.setOnClickListener(m_onClickCancel);
		m_button_submit.setOnClickListener(m_onClickSubmit);
	}

	/**
	 * Event cancel pressed
	 */
	private View.OnClickListener m_onClickCancel = new View.OnClickListener()
	{
		@Override
		public void onClick(View arg0)
		{
			m_Presenter.onClickCancel();
		}
	};

	/**
	 * Event / Validate on submit pressed
	 */
	private View.OnClickListener m_onClickSubmit = new View.OnClickListener()
	{
		@Override
		public void onClick(View arg0)
		{
			m_newpassword = m_edittext_newpassword.getText().toString();
			m_confirmpassword = m_edittext_confirmpassword.getText().toString();

			// Empty fields match each other, so two blank fields pass this check and reach the
			// presenter.
			if (m_newpassword.equals(m_confirmpassword))
			{
				m_Presenter.onClickSumit(m_newpassword, m_confirmpassword);
			}
			else
			{
				showMessageBox(findStringById(R.string.warning),
						findStringById(R.string.changepassword_notmatches));
			}
		}
	};

	/**
	 * Event on different user
	 */
	@Override
	public void onDifferentUser(String oldUserName)
	{
		ConfirmDifferentUserDialog();
	}

	/**
	 * Display confirm different user dialog
	 */
	public void ConfirmDifferentUserDialog()
	{
		// Builds the dialog from the confirm_dialog layout on each call. OK calls login(true) on
		// the presenter, Cancel calls onCancelNewUser, and both then dismiss the dialog.
		final Dialog mDifferentUserDialog = new Dialog(this);
		RelativeLayout mDifferentUserDialogView = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.confirm_dialog, null);
		Button okBtn = (Button) mDifferentUserDialogView.findViewById(R.id.confirm_Okbtn);
		Button cancelbtn = (Button) mDifferentUserDialogView.findViewById(R.id.confirm_Cancelbtn);
		TextView msg = (TextView) mDifferentUserDialogView.findViewById(R.id.confirm_message);

		okBtn.setText(R.string.buton_ok);
		cancelbtn.setText(R.string.button_cancel);
		// The message joins two strings with a space.
		msg.setText(findStringById(R.string.login_new_password) + " "
				+ findStringById(R.string.different_user_warning));

		okBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				m_Presenter.login(true);
				mDifferentUserDialog.dismiss();
			}
		});

		// Cancel button clicked
		cancelbtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				m_Presenter.onCancelNewUser();
				mDifferentUserDialog.dismiss();
			}
		});

		mDifferentUserDialog.setTitle(R.string.warning);

		mDifferentUserDialog.setContentView(mDifferentUserDialogView);
		mDifferentUserDialog.show();

	}

	@Override
	public void onOk()
	{
	}

	@Override
	public void onException()
	{
	}

	/**
	 * Onbackpressed event
	 */
	@Override
	public void onBackPressed()
	{
		m_Presenter.onBackPressed();
	}

	/**
	 * On Network changed
	 */
	@Override
	public void onChangeNetworkConnection(boolean isConnected)
	{
		super.onChangeNetworkConnection(isConnected);
		m_Presenter.onChangeNetworkConnection(isConnected);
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

	/**
	 * On Server Error
	 */
	@Override
	public void onServerError(String msg)
	{
		// The message comes from the presenter and is shown as given, under the error title.
		showMessageBox(findStringById(R.string.error_message_title), msg);
	}

	/**
	 * Authorisation error event
	 */
	@Override
	public void showAutorisationErrorDialog()
	{
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(findStringById(R.string.login_autorisationerror_message));
		// The button has no listener, so pressing it only closes the dialog.
		builder.setPositiveButton(findStringById(R.string.login_autorisationerror_button), null);
		final AlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	public void onPasswordNotMeetRequirements()
	{
	}

}
