/*
 * Result screen after a password request. It shows a message from the presenter, or a default text
 * when that message is empty. The OK button and back are both handled by the presenter.
 */
package com.taldavel.nl.whereabouts.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.presenter.SendPasswordPresenter;
import com.taldavel.nl.whereabouts.android.view.ISendPasswordView;

public class SendPasswordActivity extends ActivityBase implements
		ISendPasswordView {
	// fields
	private TextView m_textview_message;
	private Button m_button_ok;
	private SendPasswordPresenter m_Presenter;

	/**
	 * On OnClickListener OK.
	 */
	private View.OnClickListener m_onClickOk = new View.OnClickListener() {
		public void onClick(View arg0) {
			m_Presenter.onOk();
		}
	};

	/**
	 * On create activity called.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Calls the base onCreate without the extra numeric argument the other screens pass.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendpassword_activity);

		m_Presenter = new SendPasswordPresenter(getBaseContext(), this);
		m_Presenter.onCreate(savedInstanceState, getIntent());

		setProgressDialog(R.string.login_wait, this);

		// The default message is set at lookup, so the screen shows text before any updateView
		// call.
		m_textview_message = findViewById(R.id.sendpassword_textView,
				R.string.sendpassword_textview_message, TextView.class);
		m_button_ok = findViewById(R.id.sendpassword_button,
				R.string.buton_ok, Button.class);
		m_button_ok.setOnClickListener(m_onClickOk);
	}
	
	
    @Override
    public void onResume()
    {
        super.onResume();
        m_Presenter.onResume();
    }

    
    /*
     * (non-Javadoc)
     * @see com.taldavel.nl.whereabouts.android.activity.ActivityBase#onBackPressed()
     */
    @Override
    public void onBackPressed()
    {
        m_Presenter.onBackPressed();
    }


	
	/*
	 * (non-Javadoc)
	 * @see com.taldavel.nl.whereabouts.android.view.ISendPasswordView#updateView(java.lang.String)
	 */
	@Override
	public void updateView(String message) {
		// An empty string restores the default text. A null message would throw on equals.
		if(message.equals(""))
			m_textview_message.setText(findStringById(R.string.sendpassword_textview_message));
		else
			m_textview_message.setText(message);
		
		
	}
}
