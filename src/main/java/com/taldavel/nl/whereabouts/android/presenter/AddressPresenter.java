/*
 * Drives an address add-or-edit screen. onCreate takes an Address from the launching intent, or
 * builds an empty one and selects ADD mode when there is none. User actions then change m_Address
 * directly or through the country, region and map pickers, whose results replace it. Save and
 * delete send an AddressRequest through startService, and onHandleMessage turns the
 * AddressResponse into an activity result for the caller. onCreate must run before any other
 * method, because they all use m_Address, m_EditMode or m_settingsPrefs, and m_isConnected from
 * the base class is passed to every updateView call.
 */
package com.taldavel.nl.whereabouts.android.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.activity.AddressMapActivity;
import com.taldavel.nl.whereabouts.android.activity.CountryActivity;
import com.taldavel.nl.whereabouts.android.activity.RegionActivity;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.content.IntentFactory;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.entity.ILifetime;
import com.taldavel.nl.whereabouts.android.json.entity.Address;
import com.taldavel.nl.whereabouts.android.json.entity.State;
import com.taldavel.nl.whereabouts.android.preference.SettingsPreferences;
import com.taldavel.nl.whereabouts.android.service.ServiceIntentType;
import com.taldavel.nl.whereabouts.android.service.entity.AddressRequest;
import com.taldavel.nl.whereabouts.android.service.entity.AddressRequestType;
import com.taldavel.nl.whereabouts.android.service.entity.AddressResponse;
import com.taldavel.nl.whereabouts.android.service.entity.AddressResponseType;
import com.taldavel.nl.whereabouts.android.service.entity.EditModeType;
import com.taldavel.nl.whereabouts.android.view.IAddressView;

public class AddressPresenter extends PresenterBase<IAddressView> implements ILifetime
{
	/**
	 * Each picker result replaces this object entirely, so values set earlier through
	 * onClickSetAddres remain only if the returned Address still carries them.
	 */
	private Address m_Address;
	/**
	 * ADD when the intent had no Address and EDIT otherwise; this chooses INSERT or UPDATE in
	 * onClickSave and sets the result of isEditMode.
	 */
	private EditModeType m_EditMode;
	private SettingsPreferences m_settingsPrefs;
	
	/**
	 * Request codes given to startActivityForResult and matched again in onActivityResult.
	 */
	public static final int RESULT_COUNTRY = 1;
	public static final int RESULT_REGION = 2;
	public static final int RESULT_PICKADDRESS = 3;
	
	public AddressPresenter(Context context, IAddressView view)
	{
		super(context,view);
	
		m_View = view;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState,Intent intent)
	{
		// A null result means nothing was passed in, so a new address is being added.
		m_Address = IntentFactory.getData(intent, Address.class);
		if(m_Address == null)
		{
			m_EditMode = EditModeType.ADD;
			m_Address = new Address();
			// The text fields start as empty strings; phone1, phone2 and additional are not set
			// here.
			m_Address.label = "";
			m_Address.zip = "";
			m_Address.address1 = "";
			m_Address.address2 = "";
			m_Address.city = "";
		}
		else
		{
			m_EditMode = EditModeType.EDIT;
		}	
		m_settingsPrefs = new SettingsPreferences();
	}

	@Override
	public void onStart()
	{
		
	}

	@Override
	public void onResume()
	{
	   // if application is closing, finish this screen.
			if (WhereAboutsApplication.isQuit)
			{
                m_View.finish();
			}
			
		// Redraws the screen every time it comes back to the foreground, including after a picker
		// activity returns.
		m_View.updateView(m_Address, m_EditMode,m_isConnected);
	}

	@Override
	public void onPause()
	{
		
	}

    @Override
    protected void onHandleMessage(Message msg)
    {
    	AddressResponse response = null;
    	
    	// Messages carrying any other payload are ignored.
    	if(msg.obj instanceof AddressResponse)
    	{
    		response = (AddressResponse) msg.obj;
    		m_View.hideProgressDialog();
    		
    		switch(response.getResponseType())
    		{
    			// A successful insert or update hands the current address back to the caller as
    			// RESULT_OK and closes the screen.
    			case OK:
    				m_View.hideProgressDialog();
    				Intent intent = IntentFactory.createInstance(getContext(), Address.class, m_Address);
    				m_View.setResult(Activity.RESULT_OK, intent);
    				m_View.finish();
    			break;
    			
    			case DELETE_OK:
    				m_View.hideProgressDialog();
    				// Flags the returned address as deleted, so a caller that gets RESULT_OK can
    				// tell a removal from a save.
    				m_Address.deleted=true;
    				Intent intentDelete = IntentFactory.createInstance(getContext(), Address.class, m_Address);
    				m_View.setResult(Activity.RESULT_OK, intentDelete);
    				m_View.finish();
    			break;
      			
    			// The screen stays open so the user can try again, and the progress dialog was
    			// already hidden above.
    			case EXCEPTION:
    				m_View.showMessageBox("Exception", response.getExceptionMessage());
    			break;
    			
    			case OUT_OF_SYNC:
    				// The result is set but the screen is not finished here; the out-of-sync
    				// dialog receives this presenter and handles what happens next.
    				Intent outOfsyncIntent = IntentFactory.createInstance(getContext(), Address.class, m_Address);
    				m_View.setResult(Activity.RESULT_OK, outOfsyncIntent);
    				m_View.showOutOfSyncMBox(this);
    			break;
    			
    			default:
    			break;
    		}
    	}
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
		// All three request codes are handled the same way: on RESULT_OK the returned Address
		// replaces m_Address and the view is redrawn, and any other result keeps the current
		// address.
		switch (requestCode)
		{
			case RESULT_COUNTRY:
				
				if (resultCode == Activity.RESULT_OK)
				{
					m_Address = IntentFactory.getData(intent,Address.class);
					m_View.updateView(m_Address, m_EditMode,m_isConnected);
				}
			break;
			
			case RESULT_REGION:
				
				if (resultCode == Activity.RESULT_OK)
				{
					m_Address = IntentFactory.getData(intent,Address.class);
					m_View.updateView(m_Address, m_EditMode,m_isConnected);
				}
			break;
			
			case RESULT_PICKADDRESS:
				
				if (resultCode == Activity.RESULT_OK)
				{
					m_Address = IntentFactory.getData(intent,Address.class);
					m_View.updateView(m_Address, m_EditMode,m_isConnected);
				}
			break;
			
						
			default:
			break;
		}
    }

    public void onClickEdit()
    {
    	
    }
    
    
    /**
     * Reads the stored GPS agreement flag, which decides whether onPickAddress does anything.
     */
    public boolean isGpsAgree()
    {
       return m_settingsPrefs.getGpsAgreement();
    }

    public void setGpsAgreement(boolean value)
    {
        
         m_settingsPrefs.setGpsAgreement(value);
    }
    
    public void onClickViewOnMap()
    {
    	// Opened without a request code, so nothing chosen on the map changes m_Address.
    	Intent intent = IntentFactory.createInstance(getContext(),AddressMapActivity.class, m_Address);
    	m_View.startActivity(intent);
    }
    
    public void onClickBack()
    {
    	m_View.finish();
    }
    
    public void onClickSave()
    {
    	// The progress dialog stays up until onHandleMessage receives the AddressResponse.
    	m_View.showProgressDialog();
    	
    	switch (m_EditMode)
		{
    		 // Add address
    		 case ADD:
    			
     			 startService(ServiceIntentType.ADDRES_ACTIVITY, new AddressRequest(AddressRequestType.INSERT,m_Address));
    		
    		 break;
    		
    		 // Edit address
    		 case EDIT:
    		
    			 startService(ServiceIntentType.ADDRES_ACTIVITY, new AddressRequest(AddressRequestType.UPDATE,m_Address));
    		
 			 break;	 
		}  	
    }
    
    /**
     * Copies the form values into m_Address without any checks; country and state can only be set
     * through the pickers.
     */
    public void onClickSetAddres(String label,String address1,String address2,String city,String zipcode,String phone1,String phone2,String additional)
    {
		m_Address.label = label;
    	m_Address.address1 = address1;
		m_Address.address2 = address2;
		m_Address.city = city;
		m_Address.zip = zipcode;
		m_Address.phone1 = phone1;
		m_Address.phone2 = phone2;
		m_Address.additional = additional;
    }
    
    public void onClickCountry()
    {
    	Intent intent = IntentFactory.createInstance(getContext(),CountryActivity.class, m_Address);
    	m_View.startActivityForResult(intent,RESULT_COUNTRY);
    }
    
    public void onClickRegion()
    {
    	String fieldname;
    	
    	// A region can only be chosen once a country is set; otherwise the warning reads "<input
    	// failure text> : <country label>" and no activity is started.
    	if(m_Address.getCountry()==null)
    	{
    		String errorDescription = Resources.findStringById(R.string.demographicprofile_inputfailure);
	  	    fieldname = Resources.findStringById(R.string.address_textview_country);
	        m_View.showMessageBox(Resources.findStringById(R.string.warning), errorDescription + " : " + fieldname);
		}
    	else
    	{
    		setStateAddress();
   		
    		Intent intent = IntentFactory.createInstance(getContext(),RegionActivity.class, m_Address);
    		m_View.startActivityForResult(intent, RESULT_REGION);
     	}  	
    }
    
    /**
     * Makes sure m_Address has a State before the region picker opens; a new State carries only
     * the country id. The country must already be set, as onClickRegion checks.
     */
    public void setStateAddress()
    {
    	// If there is no state, then add a new state with the country
    	// If there is a state present, then use this
    	
    	State state = m_Address.getState();
    	
    	if(state == null)
    	{
    		state = new State();
    		state.country = m_Address.getCountry().id;
    	}
    	
    	m_Address.setState(state);
    }  
    
    
    public void onClickDelete()
    {
    	m_View.showProgressDialog();
    	
    	// A delete request is sent whatever the edit mode is.
    	startService(ServiceIntentType.ADDRES_ACTIVITY, new AddressRequest(AddressRequestType.DELETE,m_Address)); 
    }
    
    
    @Override
    public void onBackPressed()
    {
    	m_View.finish();
    }
    
    public boolean isEditMode()
    {   
        boolean result = false;
        
        // Every mode except ADD counts as editing.
        switch(m_EditMode)
        {
            case ADD:
            	result = false;
            break;
               
            default:
            	result = true;
            break;
        }
          
        return result;
    }
    
    
    public void onPickAddress()
    {
    	// Only continue when the user agreed to gps usage
    	if(isGpsAgree())
    	{
    		
    		// Show address map page for the picking of addres
    		Intent intent = IntentFactory.createInstance(getContext(),AddressMapActivity.class,m_Address);
    		m_View.startActivityForResult(intent,RESULT_PICKADDRESS);
    		   		
    	}
    	
    }
    
    @Override
	public void onChangeNetworkConnection(boolean isConnected)
	  {
		  // Stores the new connection state and redraws at once, so the view can reflect the
		  // network change.
		  m_isConnected = isConnected;
		  m_View.updateView(m_Address, m_EditMode,m_isConnected);
      }
    
    public boolean isConnected()
    {
       return m_isConnected;
    }
}
