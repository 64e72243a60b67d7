/*
 * Edits the phone list of a demographic profile received through the starting intent, then hands
 * the changed profile back as the screen's result. onCreate must run first, because every other
 * handler reads m_profile.phone. Adding, editing and removing change that list in place and then
 * push the whole list to the view. onBackPressed wraps the full profile in an intent and returns
 * it with RESULT_OK. A number counts as a duplicate only when both its number string and its type
 * equal those of an existing entry.
 */
package com.taldavel.nl.whereabouts.android.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.content.IntentFactory;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.entity.ILifetime;
import com.taldavel.nl.whereabouts.android.json.entity.DemoGraphicProfile;
import com.taldavel.nl.whereabouts.android.json.entity.Phone;
import com.taldavel.nl.whereabouts.android.json.entity.PhoneType;
import com.taldavel.nl.whereabouts.android.view.IPhoneListView;

public class PhoneListPresenter extends PresenterBase<IPhoneListView> implements ILifetime{
	private DemoGraphicProfile m_profile;
	public PhoneListPresenter(Context context, IPhoneListView view) {
		super(context, view);
	}
	@Override
	public void onCreate(Bundle savedInstanceState, Intent intent) {
		m_profile= IntentFactory.getData(intent, DemoGraphicProfile.class);
	}
	@Override
	public void onStart() {

	}

	@Override
	public void onResume() {
		// finish() only schedules the close, so the list is still pushed to the view on this pass.
		if(WhereAboutsApplication.isQuit)m_View.finish();
		m_View.updateView(m_profile.phone);
		
	}

	@Override
	public void onPause() {

	}
		
	@Override
	protected void onHandleMessage(Message message) {
		
	}
	@Override
	public void onBackPressed() {
		Intent intent=IntentFactory.createInstance(getContext(), DemoGraphicProfile.class, m_profile);
		m_View.setResult(Activity.RESULT_OK,intent);
		m_View.finish();
	}
	
	public void onAddPhone(String phonetype,String phoneNumber)
	{
		boolean m_numberExist=false;
		Phone nw_phone=new Phone();
		nw_phone.phonenumber=phoneNumber;
		// PhoneType.valueOf throws IllegalArgumentException when the string is not the exact name
		// of a constant.
		nw_phone.phonetype=PhoneType.valueOf(phonetype);
		// Example: if an entry has number 0612 with type X, adding 0612 with type Y is accepted,
		// but adding 0612 with type X sets the flag and shows the warning.
		for (Phone phone : m_profile.phone) {
			if(phone.phonenumber.equals(phoneNumber)&&phone.phonetype==PhoneType.valueOf(phonetype))
				m_numberExist=true;	
		}
		if(m_numberExist==false)
		{
			m_profile.phone.add(nw_phone);
		}
		else
		{
			m_View.showMessageBox(Resources.findStringById(R.string.warning), Resources.findStringById(R.string.phone_duplicate_warning));
		}
		
		m_View.updateView(m_profile.phone);
	}

	public void onClickRemoveItem(int Pos)
	{		
		// Pos must be a valid index into the list, otherwise List.remove throws.
		m_profile.phone.remove(Pos);
		m_View.updateView(m_profile.phone);
	}
	@Override
	public void onChangeNetworkConnection(boolean isConnected) {
		m_isConnected=isConnected;
	}
	public void onEditPhone(int position, String phonetype, String phoneNumber) {
		boolean m_numberExist=false;
		Phone nw_phone=new Phone();
		nw_phone.phonenumber=phoneNumber;
		nw_phone.phonetype=PhoneType.valueOf(phonetype);
		// The scan includes the entry at position itself, so resubmitting its unchanged number and
		// type is treated as a duplicate and nothing is replaced.
		for (Phone phone : m_profile.phone) {
			if(phone.phonenumber.equals(phoneNumber)&&phone.phonetype==PhoneType.valueOf(phonetype))
				m_numberExist=true;	
		}
		if(m_numberExist==false)
		{ 
			// Removing and then inserting at the same index keeps the edited entry at its place in
			// the list.
			m_profile.phone.remove(position);
			m_profile.phone.add(position,nw_phone);
		}
		else
		{
			m_View.showMessageBox(Resources.findStringById(R.string.warning), Resources.findStringById(R.string.phone_duplicate_warning));
		}
		
		m_View.updateView(m_profile.phone);
		
	}
}
