/*
 * Form for requesting a password reset by username and email. The presenter supplies text watchers
 * for both fields and reports back through onRequiredFields and updateView, which enable or
 * disable the submit button. Submit reads both fields at click time and hands them to the
 * presenter. Cancel, back and resume go only to the presenter. Network changes go to both the base
 * class and the presenter, so the button state can follow connectivity.
 */
package com.taldavel.nl.whereabouts.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.presenter.ResetPasswordPresenter;
import com.taldavel.nl.whereabouts.android.view.IResetPasswordView;

public class ResetPasswordActivity extends ActivityBase implements
		IResetPasswordView {

	
	// private data
	private String m_username;
	/**
	 * Holds the values from the last submit click and is overwritten on every click. It is not
	 * filled while the user types.
	 */
	private String m_email;
	private EditText m_edittext_username;
	private EditText m_edittext_email;
	private Button m_button_submit;
	private Button m_button_cancel;

	private ResetPasswordPresenter m_Presenter;

	/**
	 * On OnClickListener submit.
	 */
	private View.OnClickListener m_onClickSubmit = new View.OnClickListener() {
		public void onClick(View arg0) {
			// The fields are read at click time, so empty strings are passed as they are; checking
			// them is left to the presenter.
			m_username = m_edittext_username.getText().toString();
			m_email = m_edittext_email.getText().toString();
			m_Presenter.onClickSumit(m_username, m_email);
		}
	};

	/**
	 * On OnClickListener cancel.
	 */
	private View.OnClickListener m_onClickCancel = new View.OnClickListener() {
		public void onClick(View arg0) {
			m_Presenter.onClickCancel();
		}
	};

	/**
	 * On create activity called.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, 1);
		setContentView(R.layout.resetpassword_activity);
		setTitle(R.string.resetpassword_title);
		// Registers the progress dialog used by showProgressDialog and hideProgressDialog, which
		// the presenter can trigger while a request runs.
		setProgressDialog(R.string.home_progressbar, this);

		// The presenter must exist before the text watchers are attached below, because they come
		// from it.
		m_Presenter = new ResetPasswordPresenter(getBaseContext(), this);
		m_Presenter.onCreate(savedInstanceState, getIntent());

		// This overload sets the label's text from the string resource. The returned view is not
		// kept because nothing changes it later.
		findViewById(R.id.resetpasword_textView_forgotenpassword_label,R.string.forgotpassword_header, TextView.class);
		findViewById(R.id.sendpassword_textView,R.string.forgotpassword_reset_description,TextView.class);

		m_edittext_username = (EditText) findViewById(R.id.resetpasword_edittext_username);
		m_edittext_username.setHint(findStringById(R.string.login_username_hint));

		m_edittext_email = (EditText) findViewById(R.id.resetpasword_edittext_email);
		m_edittext_email.setHint(findStringById(R.string.resetpasword_hint_email));

		m_edittext_username.addTextChangedListener(m_Presenter.getUsernamerTextWatcher());
		m_edittext_email.addTextChangedListener(m_Presenter.getEmailTextWatcher());

		// The typed overload sets the button text and returns a Button, so no cast is needed.
		m_button_submit = findViewById(R.id.resetpasword_button_submit,R.string.button_submit,Button.class);
		m_button_cancel = findViewById(R.id.resetpasword_button_cancel,R.string.button_cancel,Button.class);

		m_button_cancel.setOnClickListener(m_onClickCancel);
		m_button_submit.setOnClickListener(m_onClickSubmit);
		
	}
	
    @Override
    public void onResume()
    {
        super.onResume();
        m_Presenter.onResume();
    }

	
	/*
	 * (non-Javadoc)
	 * @see com.taldavel.nl.whereabouts.android.view.IResetPasswordView#onException()
	 */
	@Override
	public void onException() {
		
	}

	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.taldavel.nl.whereabouts.android.activity.ActivityBase#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		m_Presenter.onBackPressed();
	}
   
	
	/*
     * (non-Javadoc)
     * @see com.taldavel.nl.whereabouts.android.activity.ActivityBase#showProgressDialog()
     */
    @Override
    public void showProgressDialog()
    {
        super.showProgressDialog();
    }
    
    
	
	   /*
     * (non-Javadoc)
     * @see com.taldavel.nl.whereabouts.android.activity.ActivityBase#hideProgressDialog()
     */
    @Override
    public void hideProgressDialog()
    {
        super.hideProgressDialog();
    }

    
    
    /*
     * (non-Javadoc)
     * @see com.taldavel.nl.whereabouts.android.activity.ActivityBase#onChangeNetworkConnection(boolean)
     */
    @Override
    public void onChangeNetworkConnection(boolean isConnected)
    {
        // The base class reacts first, then the presenter, which can re-evaluate whether submit
        // should be enabled.
        super.onChangeNetworkConnection(isConnected);
        m_Presenter.onChangeNetworkConnection(isConnected);
    }
   

	/*
	 * (non-Javadoc)
	 * @see com.taldavel.nl.whereabouts.android.view.IResetPasswordView#onRequiredFields(boolean)
	 */
	@Override
	public void onRequiredFields(boolean present) {
		// Changes the button only while the presenter reports a connection. For example,
		// present=true while offline leaves the button as updateView last set it.
		if(m_Presenter.isConnected())
		{
			m_button_submit.setClickable(present);
			m_button_submit.setEnabled(present);
		}
	}

	
	/*
	 * (non-Javadoc)
	 * @see com.taldavel.nl.whereabouts.android.view.IResetPasswordView#updateView(boolean)
	 */
	@Override
	public void updateView(boolean isValidAndConnected) {
		// Unlike onRequiredFields, this applies whatever the connection state is, because the flag
		// already combines validity and connectivity.
		m_button_submit.setEnabled(isValidAndConnected);
	    m_button_submit.setClickable(isValidAndConnected);
	}
}
