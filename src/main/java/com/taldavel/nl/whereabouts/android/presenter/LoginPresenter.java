/*
 * Drives the login screen. The two text watchers copy each edit into m_username and m_password and
 * re-check whether both are filled, so the view can enable or disable its required-field state.
 * Because the credentials reach the presenter only through those watchers, the view must attach
 * them to its input fields before login() can send anything useful. login() shows a progress
 * dialog and starts the login service. onHandleMessage then hides the dialog and, depending on the
 * response type, opens the next screen and closes this one, or shows an error.
 */
package com.taldavel.nl.whereabouts.android.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import com.taldavel.nl.whereabouts.android.activity.AgreeTermsConditionActivity;
import com.taldavel.nl.whereabouts.android.activity.ChangePasswordActivity;
import com.taldavel.nl.whereabouts.android.activity.HomeActivity;
import com.taldavel.nl.whereabouts.android.activity.ResetPasswordActivity;
import com.taldavel.nl.whereabouts.android.activity.WelcomeActivity;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.content.IntentFactory;
import com.taldavel.nl.whereabouts.android.core.Check;
import com.taldavel.nl.whereabouts.android.service.ServiceIntentType;
import com.taldavel.nl.whereabouts.android.service.entity.LoginRequest;
import com.taldavel.nl.whereabouts.android.service.entity.LoginResponse;
import com.taldavel.nl.whereabouts.android.view.ILoginView;

public class LoginPresenter extends PresenterBase<ILoginView>{

	private String m_username;
	private String m_password;

	
	/**
	 * Holds the latest username. afterTextChanged runs after every edit, so the field always
	 * matches the input, and each keystroke re-runs validate().
	 */
	private TextWatcher m_onUsernameTextWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before, int count) { }
		public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
		
		@Override
		public void afterTextChanged(Editable s) {
			m_username = s.toString();
			validate();
		}
	};
	
	/**
	 * Same pattern as the username watcher, for the password field.
	 */
	private TextWatcher m_onPasswordTextWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before, int count) { }
		public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
		
		@Override
		public void afterTextChanged(Editable s) {
			m_password = s.toString();
			validate();
		}
	};

	public LoginPresenter(Context context, ILoginView view) {
		super(context, view);
	}
	
	public TextWatcher getPasswordTextWatcher() {
		return m_onPasswordTextWatcher;
	}
	
	public TextWatcher getUsernamerTextWatcher() {
		return m_onUsernameTextWatcher;
	}
	
	public void onResume() {
		// Re-applies the required-field state whenever the screen comes back, using the last text
		// the watchers captured.
		validate();
	}
	
	private void validate() {

		// The view gets true only when both fields pass the check. If either one fails, it gets
		// false.
		if (Check.IsNullAndEmpty(m_username) || Check.IsNullAndEmpty(m_password)) {
			m_View.onRequiredFields(false);
		}
		else {
			m_View.onRequiredFields(true);
		}
	}
	
	public void login(boolean differentUser) {
	
		// The dialog shown here is hidden at the start of onHandleMessage, whatever message
		// arrives.
		m_View.showProgressDialog();
		startService(ServiceIntentType.LOGIN_ACTIVITY, new LoginRequest(m_username, m_password, differentUser));
		
	}
	
	@Override
	protected void onHandleMessage(Message msg) {
		m_View.hideProgressDialog();

		// Only LoginResponse objects are acted on. Any other message just hides the progress
		// dialog.
		if (msg.obj instanceof LoginResponse) {
			LoginResponse loginResponse = (LoginResponse) msg.obj;
			if (loginResponse != null) {
				switch (loginResponse.getResponseType()) {
				case OK:					
					// Clears the app-wide quit flag. MapPresenter.onResume finishes its screen
					// while this flag is set.
					WhereAboutsApplication.isQuit = false;
					setTermAcceptDate(loginResponse.getTermsAcceptDate());
					
					// The static isNewUser flag picks Welcome or Home. Either way this screen
					// finishes, so going back does not return to the login form.
					if (WhereAboutsApplication.isNewUser){
						m_View.startActivity(WelcomeActivity.class);
						m_View.finish();
					} else {
						
						m_View.startActivity(HomeActivity.class);
						m_View.finish();
					}
					break;
				case NOAUTORISATION:
					// Empties the form first, then reports the authorisation error.
					m_View.clear();	
					m_View.showAutorisationErrorDialog();
					break;
				case NEEDSACCEPT:
					WhereAboutsApplication.isQuit = false;
					
					// The terms text from the response is passed as the intent payload to the
					// acceptance screen.
					Intent m_intent = IntentFactory.createInstance(getContext(),
							AgreeTermsConditionActivity.class, loginResponse.getTerms());
					m_View.startActivity(m_intent);
					m_View.finish();
					
					break;
				case DIFFERENT_USER:
					m_View.onDifferentUser(loginResponse.getExceptionMessage());
					break;
				case PASSWORD_MUST_CHANGE:	
					// A new user's username is carried into the change-password screen through the
					// intent. Otherwise that screen is started with no data.
					if (loginResponse.IsNewUser()){
						 m_intent = IntentFactory.createInstance(getContext(),
									ChangePasswordActivity.class, loginResponse.getUsername());
						 m_View.startActivity(m_intent);
						 m_View.finish();
					} 
					else{
						m_View.startActivity(ChangePasswordActivity.class);						
						m_View.finish();
					}
					break;
				case ERROR:
					m_View.onServerError(loginResponse.getExceptionMessage());
					break;
				}	
			}			
		}	
	}
	
	private void setTermAcceptDate(long termsAcceptDate) {
	}

	@Override
	public void onChangeNetworkConnection(boolean isConnected) {
		m_isConnected = isConnected;
	}

	@Override
	public void onCreate(Bundle savedInstanceState, Intent intent) {
		
	}

	@Override
	public void onBackPressed() {
		m_View.finish();
	}

	
	public void onClickHelp() {
		// Unlike the success paths, this does not finish the screen, so the login form stays
		// underneath the reset screen.
		Intent intent = new Intent(getContext(), ResetPasswordActivity.class);
		m_View.startActivity(intent);
	}

	
}
