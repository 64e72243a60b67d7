/*
 * Shows the terms and conditions and handles accepting or cancelling them. onCreate takes a Terms
 * object from the intent, or builds one from the version and text kept in SettingsPreferences; a
 * String extra marks that the screen was opened from settings, which allows going back. Accepting
 * sends an AgreeTermsConditionRequest, and an OK response opens WelcomeActivity for new users or
 * HomeActivity otherwise. Cancelling logs off when connected, or goes straight to the pincode or
 * login screen when offline. Leaving for those screens sets the global isQuit flag, which the
 * onResume checks of these presenters use to finish their screens.
 */
package com.taldavel.nl.whereabouts.android.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.activity.HomeActivity;
import com.taldavel.nl.whereabouts.android.activity.LoginActivity;
import com.taldavel.nl.whereabouts.android.activity.PincodeActivity;
import com.taldavel.nl.whereabouts.android.activity.SplashActivity;
import com.taldavel.nl.whereabouts.android.activity.WelcomeActivity;
import com.taldavel.nl.whereabouts.android.activity.entity.Terms;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.content.IntentFactory;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.entity.ILifetime;
import com.taldavel.nl.whereabouts.android.preference.SettingsPreferences;
import com.taldavel.nl.whereabouts.android.service.ServiceIntentType;
import com.taldavel.nl.whereabouts.android.service.entity.AgreeTermsConditionRequest;
import com.taldavel.nl.whereabouts.android.service.entity.AgreeTermsConditionResponse;
import com.taldavel.nl.whereabouts.android.service.entity.LogoffRequest;
import com.taldavel.nl.whereabouts.android.service.entity.LogoffResponse;
import com.taldavel.nl.whereabouts.android.service.entity.ResponseType;
import com.taldavel.nl.whereabouts.android.view.IAgreeTermsConditionView;

public class AgreeTermsConditionPresenter extends PresenterBase<IAgreeTermsConditionView> implements ILifetime
{
	  private SettingsPreferences m_settingsPrefs;
	  private Terms m_Terms;
	  /**
	   * Only whether this is null matters, as checked by isFromSettings; its text is never read.
	   */
	  private String m_Fromsettings;
	  
	  public AgreeTermsConditionPresenter(Context context, IAgreeTermsConditionView view)
	  {
	    super(context,view);
		
		 m_View = view;
	  }
 
	  @Override
	  protected void onHandleMessage(Message msg)
	  {
		  // Two separate checks, each for one payload type, so one message matches at most one
		  // branch.
		  if(msg.obj instanceof AgreeTermsConditionResponse)
	      {
	  		AgreeTermsConditionResponse obj = (AgreeTermsConditionResponse)msg.obj;
	  		
	  		switch(obj.getResponseType())
	  		{
	  			case OK:
	  				
	  				// new users go to the welcome screen, others to the home screen
	  				
		  			if(WhereAboutsApplication.isNewUser==true)
		  			{
		  				m_View.startActivity(WelcomeActivity.class);
		  			}
		  			else
		  			{
		  				m_View.startActivity(HomeActivity.class);
		  			}	
		  			
		  			m_View.finish();
		  			
	  			break;
	  			
	  			// Both kinds of exception show a warning and leave the user on this screen.
	  			case EXCEPTION_UNAUTHORIZED:
	  			case EXCEPTION:
	  				m_View.showMessageBox(Resources.findStringById(R.string.warning), obj.getExceptionMessage());
	  			break;
	  			
	  			default:
	  			break;
	  		}
	      } 
		  if(msg.obj instanceof LogoffResponse)
	      {
			    LogoffResponse obj = (LogoffResponse)msg.obj;
	  			// Only the logoff flow shows a progress dialog, so only this branch hides one.
	  			m_View.hideProgressDialog();
	  			
	  			switch(obj.getResponseType())
	  			{
		  			case OK :
		  				startLoginScreen();
		  				m_View.finish();  
		  			break;
		  			
		  			case FORBIDDEN_EXCEPTION :
		  				// This screen is not finished here; because isQuit is now set, its next
		  				// onResume finishes it.
		  				WhereAboutsApplication.isQuit = true;
		  				m_View.startActivity(SplashActivity.class);
		  			break;
		  				
		  			default:
		  				// Any other response type, including a plain exception, falls through to
		  				// an error box.
		  				m_View.showMessageBox(Resources.findStringById(R.string.error_message_title), obj.getExceptionMessage());
		  			break;
		  		}
		      } 
	  }

	  @Override
	  public void onCreate(Bundle savedInstanceState, Intent intent)
	  {
		  // Reading Preferences
		  m_settingsPrefs = new SettingsPreferences();
		  m_Terms = IntentFactory.getData(intent, Terms.class);
		  // Both values come from the same intent, looked up by their type.
		  m_Fromsettings =  IntentFactory.getData(intent, String.class);
		  
		  if(m_Terms==null)
		  {
			  // Falls back to the terms version and text stored in preferences.
			  m_Terms = new Terms(m_settingsPrefs.getTermAndConditionsVersion(),m_settingsPrefs.getTermAndConditions());
		  }
	  }

	  @Override
	  public void onBackPressed()
	  {
		  // only allow going back when opened from the settings
		  if(isFromSettings())
		  {
			  m_View.finish();
		  }
	  }

	  @Override
	  public void onStart()
	  {
		 
	  }

	  @Override
	  public void onResume()
	  {
		  // if application is closing, finish this screen.
		  if(WhereAboutsApplication.isQuit)
		  {
              m_View.finish();
		  }
		  // The dialog is shown and hidden around a synchronous updateView, with nothing awaited
		  // in between.
		  m_View.showProgressDialog();
		  m_View.updateView(m_Terms.terms);
		  m_View.hideProgressDialog();
	  }

	  @Override
	  public void onPause()
	  {
		  
	  }

	  public void onClickCancel()
	  {
		  // supported Online mode 
		  if(m_isConnected)
	      {
			  // The progress dialog stays until onHandleMessage receives the LogoffResponse.
			  startService(ServiceIntentType.LOGOUT, new LogoffRequest());
	   		  m_View.logOutProgressDialog();
			  m_View.showProgressDialog();
		  }
		  // not supported Offline mode 
		  // go to login page
		  else
		  {
			  startLoginScreen();
		      m_View.finish();  
		  }
		  
	  }
	  
	  public void onClickAccept()
	  {
			// No progress dialog is shown here; the response is handled in onHandleMessage.
			startService(ServiceIntentType.AGREETERMSCONDITION_ACTIVITY,new AgreeTermsConditionRequest(m_Terms));
		}
	  

	  public boolean isFromSettings()
	  {
		  boolean result = false;
		  if(m_Fromsettings!=null)
		  {
			 result = true; 
		  }
		  return result;
	  }
	 
	  @Override
	  public void onChangeNetworkConnection(boolean isConnected)
	  {
		  // Only the flag is stored and the view is not redrawn; onClickCancel reads it to choose
		  // between online logoff and going straight to login.
		  m_isConnected = isConnected;
      }
	  
	  public void onClickEmail()
	  {
		  	String versionShortName = "";
		  	// Builds a mail intent with an empty first argument and the terms text as its content.
		  	Intent intent = IntentFactory.createMailIntent(versionShortName,m_Terms.terms);
			m_View.startActivity(intent);
	  }
	  
	  public void onActivityResult(int requestCode, int resultCode, Intent data)
	  {
		  "test".endsWith("s");
	  }
	  
	  /**
		 * Start the login screen
		 */
		private void startLoginScreen()
		{ 
			// set application flag to quit
			WhereAboutsApplication.isQuit = true;
			// The stored pincode lock setting decides whether the pincode screen or the login
			// screen opens.
			SettingsPreferences settings = new SettingsPreferences();
			if (settings.getPincodeLock() == true)
			{
				m_View.startActivity(PincodeActivity.class);
			}
			else
			{
				m_View.startActivity(LoginActivity.class);
			}
		}
}
