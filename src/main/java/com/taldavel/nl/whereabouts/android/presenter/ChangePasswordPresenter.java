package com.taldavel.nl.whereabouts.android.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.activity.AgreeTermsConditionActivity;
import com.taldavel.nl.whereabouts.android.activity.ChangePasswordActivity;
import com.taldavel.nl.whereabouts.android.activity.HomeActivity;
import com.taldavel.nl.whereabouts.android.activity.LoginActivity;
import com.taldavel.nl.whereabouts.android.activity.WelcomeActivity;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.content.IntentFactory;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.entity.ILifetime;
import com.taldavel.nl.whereabouts.android.service.ServiceIntentType;
import com.taldavel.nl.whereabouts.android.service.entity.ChangePasswordRequest;
import com.taldavel.nl.whereabouts.android.service.entity.ChangePasswordResponse;
import com.taldavel.nl.whereabouts.android.service.entity.ChangePasswordResponseType;
import com.taldavel.nl.whereabouts.android.service.entity.LoginRequest;
import com.taldavel.nl.whereabouts.android.service.entity.LoginResponse;
import com.taldavel.nl.whereabouts.android.service.entity.LoginResponseType;
import com.taldavel.nl.whereabouts.android.view.IChangePasswordView;

/**
 * Presenter associated with the Change Password view
 *
 */
public class ChangePasswordPresenter extends PresenterBase<IChangePasswordView> implements ILifetime
{
	/**
	 * Username comes from the starting intent. The password is filled only by
	 * onClickChangePassword, so login() sends null before any change attempt.
	 */
	private String m_userName=null;
	private String m_userPassword=null;
	public ChangePasswordPresenter(Context context, IChangePasswordView view)
	{
		super(context, view);
	}

	@Override
	public void onStart()
	{

	}
	@Override
	public void onResume()
	{

	}
	@Override
	public void onPause()
	{
	}
	@Override
	public void onCreate(Bundle savedInstanceState, Intent intent)
	{
		//Obtains the instance of username from the intent
		m_userName=IntentFactory.getData(intent, String.class);


	}
	@Override
	protected void onHandleMessage(Message message)
	{
		//Checks if obj is an instance of ChangePasswordResponse or an instance of LoginResponse
		//If obj is in message is an response instance of change password

		if (message.obj instanceof ChangePasswordResponse)
		{
			// Handle received data packages here.
			ChangePasswordResponse result = (ChangePasswordResponse) message.obj;

			switch (result.getResponseType())
			{

			// Clearing isQuit stops the next screen from finishing itself on resume.
			case OK:

				//On success of change password navigates to the home page

				WhereAboutsApplication.isQuit=false;
				m_View.startActivity(HomeActivity.class);
				m_View.finish();

				break;
			case DIFFERENT_USER:
				m_View.onDifferentUser(result.getExceptionMessage());
				break;
			case PASSWORD_NOT_MEET_REQUIREMENTS:
				m_View.onPasswordNotMeetRequirements();
				m_View.showMessageBox("", Resources.findStringById(R.string.changepassword_password_violates_rules));
				break;
				//Loginexception while changing password
			case LOGIN_EXCEPTION:
				m_View.startActivity(LoginActivity.class);
				m_View.onException();
				m_View.showMessageBox("", result.getExceptionMessage());
				break;
			default:
				m_View.onException();
				m_View.showMessageBox("", result.getExceptionMessage());
				break;

			}

		}
		// This is a separate check rather than an else branch; a message object is only ever one
		// of the two types.
		if (message.obj instanceof LoginResponse)
		{
			//Gets the login response object
			LoginResponse obj = (LoginResponse) message.obj;

			if (obj != null)
			{
				//Navigates or displays messages depending on the login response type

				switch (obj.getResponseType())
				{
				case OK:
					//Login succeeded
					WhereAboutsApplication.isQuit=false;
					//if user is new go to welcome page
					if(WhereAboutsApplication.isNewUser)
					{
						m_View.startActivity(WelcomeActivity.class);
						m_View.finish();

					}
					else
					{
						//otherwise go to home page
						m_View.startActivity(HomeActivity.class);
						m_View.finish();
					}
					break;
				case NOAUTORISATION:
					m_View.showAutorisationErrorDialog();
					break;
				// The terms from the response go to the accept screen, and isQuit is cleared so
				// that screen stays open.
				case NEEDSACCEPT:
					//Navigates to Terms and conditions on result code NEEDSACCEPT
					WhereAboutsApplication.isQuit=false;
					Intent intent = IntentFactory.createInstance(getContext(), AgreeTermsConditionActivity.class, obj.getTerms());
					m_View.startActivity(intent);
					m_View.finish();
					break;

				case DIFFERENT_USER:
					m_View.onDifferentUser(obj.getExceptionMessage());
					break;

					//Navigates to change password on receiving PASSWORD_MUST_CHANGE response
				case PASSWORD_MUST_CHANGE:
					// Only new users get their username passed on; other users open the change
					// password screen without data.
					if (obj.IsNewUser())
					{
						//New users get the change password screen with their username
						Intent m_intent = IntentFactory.createInstance(getContext(), ChangePasswordActivity.class, obj.getUsername());
						m_View.startActivity(m_intent);

						m_View.finish();
					}
					else
					{

						m_View.startActivity(ChangePasswordActivity.class);
						m_View.finish();
					}
					break;

					//Case to handle error message from server
				case ERROR:
					// Response types not listed here leave the screen unchanged.
					m_View.onServerError(obj.getExceptionMessage());
					break;

				}
			}
		}

	}
	public void onClickChangePassword(String newPassword)
	{
		//sets the m_UserPassword variable to the new password
		m_userPassword=newPassword;

		//Sends a request to the change password service to post the new password
		ChangePasswordRequest request = new ChangePasswordRequest(newPassword, m_userName, false);
		startService(ServiceIntentType.CHANGE_PASSWORD, request);
	}
	@Override
	public void onBackPressed()
	{
		m_View.finish();
	}
	public void onClickCancel()
	{
		m_View.startActivity(LoginActivity.class);
		m_View.finish();
	}
	public void onClickSumit(String m_newpassword,String m_confirmpassword) 
	{
		onClickChangePassword(m_newpassword);
	}
	@Override
	public void onChangeNetworkConnection(boolean isConnected)
	{
		m_isConnected = isConnected;
	}

	public void login(boolean differentUser)
	{
		m_View.showProgressDialog();
		// The progress dialog is shown before the request; the response handlers here never hide
		// it.
		startService(ServiceIntentType.LOGIN_ACTIVITY, new LoginRequest(m_userName, m_userPassword, differentUser));
	}

	public void onCancelNewUser() 
	{
		m_View.startActivity(LoginActivity.class);
		m_View.finish();
	}

}
