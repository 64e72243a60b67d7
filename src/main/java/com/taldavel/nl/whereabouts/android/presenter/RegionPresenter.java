/*
 * Shows the states of the address's country in a list and returns the address with the picked
 * state. onCreate reads the address and asks the region service for that country's states, but
 * only when the address already has a state. The reply arrives in onHandleMessage, which stores
 * the list, builds the English names in the same order and marks the current state. onItemClick
 * indexes into that stored list, so it relies on the response having arrived first. Its result
 * intent carries the updated address with RESULT_OK.
 */
package com.taldavel.nl.whereabouts.android.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.content.IntentFactory;
import com.taldavel.nl.whereabouts.android.core.Check;
import com.taldavel.nl.whereabouts.android.entity.ILifetime;
import com.taldavel.nl.whereabouts.android.json.entity.Address;
import com.taldavel.nl.whereabouts.android.json.entity.State;
import com.taldavel.nl.whereabouts.android.service.ServiceIntentType;
import com.taldavel.nl.whereabouts.android.service.entity.RegionRequest;
import com.taldavel.nl.whereabouts.android.service.entity.RegionResponse;
import com.taldavel.nl.whereabouts.android.view.IRegionView;

import java.util.ArrayList;
import java.util.List;

public class RegionPresenter extends PresenterBase<IRegionView> implements ILifetime {

	private List<State> m_List;
	private Address m_Address;
	/**
	 * Index of the address's current state in the shown list, or -1 when none matches.
	 */
	private int m_selectedID=-1;

	public RegionPresenter(Context context, IRegionView view) {
		super(context, view);

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onResume() {
		if(WhereAboutsApplication.isQuit)m_View.finish();
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState, Intent intent) {
		
		m_Address = IntentFactory.getData(intent, Address.class);
		if(m_Address.getState()!=null){startService(ServiceIntentType.REGION_ACTIVITY, new RegionRequest(m_Address.getCountry().id));}
	}
	
	@Override
	protected void onHandleMessage(Message message) {
		
		// count equals the number of entries that did not match so far. With states A, B, C and
		// the address in B, count is 1 when B is reached, so index 1 becomes selected.
		int count=0;
		if(message.obj instanceof RegionResponse)
		{
			List<String> stateNameList=new ArrayList<String>();
			RegionResponse	res= (RegionResponse)message.obj;
			m_List=res.getStateList();
			if(m_Address.getState()!=null){
				// emptyIfNull lets a response without a state list produce an empty name list.
				for (State item : Check.emptyIfNull(m_List)) 
				{
					  stateNameList.add(item.EN_TXT);
					 if(item.id==m_Address.getState().id)
					 {
						 m_selectedID=count;
					 }			 
					 else{count+=1;}
				}
				
			}
			m_View.updateView(stateNameList, m_selectedID);
		}
	}
		
	@Override
	public void onBackPressed() {
		// Cancelling sets no result intent, so the caller gets no address back.
		m_View.setResult(Activity.RESULT_CANCELED);
		m_View.finish();
	}

	public void onItemClick(int index) {
		State state = m_List.get(index);
		m_Address.setState(state);
		Intent intent = IntentFactory.createInstance(getContext(), Address.class, m_Address);
		m_View.setResult(Activity.RESULT_OK, intent);
		m_View.finish();
	}

	@Override
	public void onChangeNetworkConnection(boolean isConnected) {
		this.m_isConnected=isConnected;
	}


}
