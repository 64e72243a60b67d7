/*
 * Lets the user pick a mailing address for a missing entry and submit it. onCreate reads a
 * MissingGroup from the launching intent. While no address is held, onResume requests the
 * demographic profile, and its response fills m_Address and shows it with the group's first
 * Missing entry. onClickAddress opens the address list, and a RESULT_OK result replaces the
 * address. onClickSave sends the first entry's timestamp with that address, and an OK reply opens
 * the missing list and finishes the view.
 */
package com.taldavel.nl.whereabouts.android.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.taldavel.nl.whereabouts.android.activity.AddressListActivity;
import com.taldavel.nl.whereabouts.android.activity.MissingListActivity;
import com.taldavel.nl.whereabouts.android.content.IntentFactory;
import com.taldavel.nl.whereabouts.android.json.entity.Address;
import com.taldavel.nl.whereabouts.android.json.entity.Missing;
import com.taldavel.nl.whereabouts.android.service.ServiceIntentType;
import com.taldavel.nl.whereabouts.android.service.entity.DemoGraphicProfileGetRequest;
import com.taldavel.nl.whereabouts.android.service.entity.DemoGraphicProfileGetResponse;
import com.taldavel.nl.whereabouts.android.service.entity.DemoGraphicProfileResponseType;
import com.taldavel.nl.whereabouts.android.service.entity.MissingGroup;
import com.taldavel.nl.whereabouts.android.service.entity.MissingMailingAddressRequest;
import com.taldavel.nl.whereabouts.android.service.entity.MissingMailingAddressResponse;
import com.taldavel.nl.whereabouts.android.service.entity.ResponseType;
import com.taldavel.nl.whereabouts.android.view.IMissingMailingAddressView;

public class MissingMailingAddressPresenter extends PresenterBase<IMissingMailingAddressView>
{
   private MissingGroup m_Missing;
   private Address m_Address;
   /**
    * Request code for the address list; onActivityResult matches it to know that the returned
    * intent carries an Address.
    */
   private final int RESULT_ADDRESSLIST = 0;

   public MissingMailingAddressPresenter(IMissingMailingAddressView view, Context context)
   {
      super(context, view);
   }

   @Override
   public void onBackPressed()
   {
      m_View.finish();
   }
   
   @Override
   public void onCreate(Bundle savedInstanceState, Intent intent)
   {
      m_Missing = IntentFactory.getData(intent, MissingGroup.class);     
   }

   public void onResume()
   {
      // The profile is fetched only while no address is held, so resuming after an address was
      // picked from the list does not overwrite that choice with the profile's mailing address.
      if(m_Address == null )
      {
         m_View.showProgressDialog();
         // The progress dialog stays up until onHandleMessage receives the
         // DemoGraphicProfileGetResponse and hides it.
         startService( ServiceIntentType.DEMOGRAPHIC_GET_ACTIVITY, new DemoGraphicProfileGetRequest());
      }
   }

   @Override
   protected void onHandleMessage(Message message) 
   {
      if ( message.obj instanceof DemoGraphicProfileGetResponse)
      {
         DemoGraphicProfileGetResponse response = (DemoGraphicProfileGetResponse) message.obj;
         this.m_Address = response.getProfile().mailAddress;
         m_View.hideProgressDialog();
         
         // Only OK and EXCEPTION reach the view update below; any other response type returns
         // here, leaving the view without an address.
         switch(response.getResponseType())
         {
            case EXCEPTION : m_View.showMessageBox("Exception", response.getExceptionMessage()); 
            case OK : break;
            default : return;
         }
         
         // Only the group's first Missing entry is shown, so the group must hold at least one
         // entry.
         Missing msg = m_Missing.getList().get(0);
         m_View.updateMissing(m_Address, msg);
      }
      else if ( message.obj instanceof MissingMailingAddressResponse )
      {
         MissingMailingAddressResponse obj = (MissingMailingAddressResponse)message.obj;
         m_View.hideProgressDialog();
         
         switch(obj.getResponseType())
         {
            case OK:         
               m_View.startActivity(MissingListActivity.class);
               m_View.finish();
               break;
            default :
               m_View.showMessageBox("Exception", obj.getExceptionMessage());
               break;
         }
      }
   }

   /** checks whether no address is known **/
   public boolean isAddressEmpty() 
   {
      return (m_Address == null) ;
   }

   public void onClickAddress()
   {
      Address dataIntent = null;
      // No Address is passed to the list, so it opens without a preselected one.
      Intent intent = IntentFactory.createInstance(getContext(), AddressListActivity.class, dataIntent);
      m_View.startActivityForResult(intent, RESULT_ADDRESSLIST);
   }

   public void onActivityResult(int requestCode, int resultCode, Intent data)
   {
      switch (requestCode)
      {
      case RESULT_ADDRESSLIST:
         // A cancelled pick leaves m_Address and the view unchanged.
         if (resultCode == Activity.RESULT_OK)
         {
            m_Address = IntentFactory.getData(data, Address.class);
            m_View.updateMissing(m_Address, m_Missing.getList().get(0));
         }
      break;
      }
   }
   public void onClickConfirm(boolean isChecked){}

   public void onClickCancel() 
   {
      m_View.finish();    
   }

   public void onClickSave()
   {
      m_View.showProgressDialog();
      // The request pairs the first entry's timestamp with the current address, which is still
      // null if the profile gave none and none was picked.
      startService( ServiceIntentType.MISSINGMAILINGADDRESS_ACTIVITY, new MissingMailingAddressRequest(m_Missing.getList().get(0).timestamp, m_Address));        
   }

   @Override
   public void onChangeNetworkConnection(boolean connected)
   {
      this.m_isConnected = connected ;
   }
}
