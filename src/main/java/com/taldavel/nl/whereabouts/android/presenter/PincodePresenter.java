/*
 * Collects a four-digit pin one key press at a time, sends it to a background service for a login
 * check, and routes the user by the service's answer. onPin and onPinDelete act only while
 * m_UpdatePincode is true. The fourth digit clears that flag, so no more input is taken until
 * onHandleMessage receives a PincodeResponse and sets it back. The view is told only how many
 * digits have been entered, never the digits. Depending on the response, the user goes to the home
 * screen, the terms screen or the splash screen, or the entry is cleared.
 */
package com.taldavel.nl.whereabouts.android.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.activity.AgreeTermsConditionActivity;
import com.taldavel.nl.whereabouts.android.activity.HomeActivity;
import com.taldavel.nl.whereabouts.android.activity.ResetPasswordActivity;
import com.taldavel.nl.whereabouts.android.activity.SplashActivity;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.content.IntentFactory;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.entity.ILifetime;
import com.taldavel.nl.whereabouts.android.preference.SettingsPreferences;
import com.taldavel.nl.whereabouts.android.security.Sha2;
import com.taldavel.nl.whereabouts.android.service.ServiceIntentType;
import com.taldavel.nl.whereabouts.android.service.entity.PincodeRequest;
import com.taldavel.nl.whereabouts.android.service.entity.PincodeRequestType;
import com.taldavel.nl.whereabouts.android.service.entity.PincodeResponse;
import com.taldavel.nl.whereabouts.android.service.entity.PincodeResponseType;
import com.taldavel.nl.whereabouts.android.view.IPincodeView;

import java.util.ArrayList;
import java.util.List;

public class PincodePresenter extends PresenterBase<IPincodeView> implements ILifetime{
	
	/**
	 * Holds the digits entered so far, in order; toString joins them with no separator, so presses
	 * 1, 2, 3, 4 give "1234".
	 */
	class Pincode
	{
		private List<Integer> m_Pinlist=new ArrayList<Integer>();	
		public Pincode()
		{			
		
		}
		public void addPin(int pin)
		{
			m_Pinlist.add(pin);
		}
		public void deletePin()
		{
			// Deleting from an empty pin does nothing.
			if(m_Pinlist.size()>0)m_Pinlist.remove(m_Pinlist.size()-1);
		}
		public int getSize()
		{
			return m_Pinlist.size();
		}
		public void clear()
		{
			m_Pinlist.clear();
		}
		@Override
		public String toString()
		{			
			StringBuilder sb=new StringBuilder();
			for (Integer item : m_Pinlist) {
				sb.append(item);				
			}			
			return sb.toString();
		}
		public String toSha256()
		{			
			StringBuilder sb=new StringBuilder();
			for (Integer item : m_Pinlist) {
				sb.append(item);				
			}			
			return Sha2.toSha256(sb.toString());
		}
	}
	
	/**
	 * True while key presses are accepted; false between sending a request and receiving its
	 * response.
	 */
	private boolean m_UpdatePincode=true;
	/**
	 * Set by onForgotMyPin and read when a successful response arrives.
	 */
	private boolean m_isForgotPin=false;
	private SettingsPreferences m_settingsPrefs;
	private Pincode m_Pincode=new Pincode();
	public PincodePresenter(Context context, IPincodeView view) {		
		super(context, view);
	}

	@Override
	public void onCreate(Bundle savedInstanceState,Intent intent) {
		
	}

	@Override
	public void onStart() {
	
	}

	@Override
	public void onResume() {
	
	}

	@Override
	public void onPause() {
		
	}

	public void onForgotMyPin()
	{
		m_isForgotPin=true;
		m_settingsPrefs = new SettingsPreferences();
		// Turns the pin lock setting off before returning to the splash screen.
		m_settingsPrefs.setPincodeLock(false);
		m_View.startActivity(SplashActivity.class);
		m_View.finish();
	}
	public void onPin(int Pin)
	{
		if(m_UpdatePincode)
		{
			if(m_Pincode.getSize()<=4)
			{
				m_Pincode.addPin(Pin);
				updateView();
			}
			// Checked after the add, so the press that brings the count to four sends the request
			// at once.
			if(m_Pincode.getSize()==4)
			{
				//request service
				m_UpdatePincode=false;
				updateView();				
				m_View.showProgressDialog();
				// The response comes back through the base class handler into onHandleMessage.
				startService(ServiceIntentType.PINCODE_ACTIVITY, new PincodeRequest(PincodeRequestType.LOGIN, m_Pincode.toString()));
			}
		}
	}
	public void onPinDelete()
	{
		if(m_UpdatePincode)
		{
			m_Pincode.deletePin();
			updateView();
		}
	}	
	private void updateView()
	{
		m_View.updateView(m_Pincode.getSize());
	}
	@Override
	protected void onHandleMessage(Message message) {
		m_View.hideProgressDialog();
		if(message.obj instanceof PincodeResponse)
		{
			// Input is reopened for every pincode response, before its type is examined.
			m_UpdatePincode=true;
			PincodeResponse result=(PincodeResponse)message.obj;
			switch(result.getResponseType())
			{
				//go to home, or back to splash after a forgotten pin
				case SETPINCODE_OK:
				// SETPINCODE_OK falls through into LOGIN_OK, so both take the same path.
				case LOGIN_OK:
					if(m_isForgotPin)
					{
					m_settingsPrefs = new SettingsPreferences();
					m_settingsPrefs.setPincodeLock(false);
					m_View.startActivity(SplashActivity.class);
					m_View.finish();
					}
					else
					{
						// Clears the quit flag so that screens checking it in onResume do not
						// close themselves.
						WhereAboutsApplication.isQuit=false;
						m_View.startActivity(HomeActivity.class);
						m_View.finish();
					}
				break;
				case NEEDSACCEPT:
				{
					WhereAboutsApplication.isQuit=false;
					Intent intent=IntentFactory.createInstance(getContext(), AgreeTermsConditionActivity.class, result.getTerms());
					m_View.startActivity(intent);
					m_View.finish();
				}
				break;				
				case NOAUTORISATION:
					// Both failure cases wipe the entered digits and reset the view's count to
					// zero, so the user starts over.
					m_Pincode.clear();
					m_View.updateView(0);
					m_View.onNoAutorisation();
				break;
				case EXCEPTION:
					m_View.showMessageBox(Resources.findStringById(R.string.error_message_title), result.getExceptionMessage());
					m_Pincode.clear();
					m_View.updateView(m_Pincode.getSize());
				break;
				default:
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		m_View.finish();
	}
	public void onClickForgotMyPincode() {
		m_View.startActivity(ResetPasswordActivity.class);
	}
	public void AppExit()
	{
		m_View.finish();
	}

	@Override
	public void onChangeNetworkConnection(boolean isConnected) {
		m_isConnected=isConnected;
	}
	
	
}
