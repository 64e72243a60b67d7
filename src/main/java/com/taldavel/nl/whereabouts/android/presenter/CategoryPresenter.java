/*
 * Lets the user pick a category for an entry or a travel entry. onCreate reads the item passed in
 * the intent and asks the category service for the list, along with the code to show as chosen.
 * onHandleMessage stores the returned list and shows it. onSelectCategory looks up the picked code
 * in that stored list and hands the match back to the caller, so it relies on the response having
 * arrived first.
 */
package com.taldavel.nl.whereabouts.android.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.content.IntentFactory;
import com.taldavel.nl.whereabouts.android.entity.ILifetime;
import com.taldavel.nl.whereabouts.android.json.entity.Category;
import com.taldavel.nl.whereabouts.android.json.entity.Entry;
import com.taldavel.nl.whereabouts.android.json.entity.TravelEntry;
import com.taldavel.nl.whereabouts.android.service.ServiceIntentType;
import com.taldavel.nl.whereabouts.android.service.entity.CategoryRequest;
import com.taldavel.nl.whereabouts.android.service.entity.CategoryResponse;
import com.taldavel.nl.whereabouts.android.service.entity.CategoryType;
import com.taldavel.nl.whereabouts.android.view.ICategoryView;

import java.util.List;

/**
 * Presenter associated with Categories view
 * 
 *
 */
public class CategoryPresenter extends PresenterBase<ICategoryView> implements ILifetime
{
	
	private List<Category> m_CategoryList;
	private Entry m_Entry;
	private TravelEntry m_TravelEntry;
	public CategoryPresenter(Context context, ICategoryView view)
	{
		super(context, view);
		m_View = view;
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState, Intent intent)
	{
		m_Entry = IntentFactory.getData(intent, Entry.class);
		// With no Entry in the intent, the intent is read as a TravelEntry, and its
		// transportationtype is sent as the code to mark as chosen.
		if(m_Entry == null) {
		m_TravelEntry = IntentFactory.getData(intent, TravelEntry.class);
		startService(ServiceIntentType.CATEGORY_ACTIVITY, new CategoryRequest(CategoryType.TRAVEL_ENTRY, m_TravelEntry.transportationtype));
		}
		
		else if(m_Entry.getCategory() != null){
		startService(ServiceIntentType.CATEGORY_ACTIVITY, new CategoryRequest(CategoryType.ENTRY, m_Entry.getCategory().specificcode));
		}
		else {
			// An entry without a category sends a null code, so no category is marked.
			startService(ServiceIntentType.CATEGORY_ACTIVITY, new CategoryRequest(CategoryType.ENTRY,null));

		}
	}

	@Override
	public void onStart()
	{
		
	}
	@Override
	public void onResume()
	{
		// The application-wide quit flag may be set by another screen; this one closes on resume
		// so the app unwinds.
		if(WhereAboutsApplication.isQuit)
		{
			m_View.finish();
		}
	}
	@Override
	public void onPause()
	{
	}
	@Override
	protected void onHandleMessage(Message message)
	{
		if (message.obj instanceof CategoryResponse)
		{
			// Handle received data packages here.
			CategoryResponse response = (CategoryResponse) message.obj;
			m_CategoryList = response.getCategoryList();
			
			m_View.updateView(m_CategoryList, response.getCategorySpecificcode());
			
		}
	}

	public void onSelectCategory(String specificcode) {
		Category category = null;
		
		// The first category whose specificcode equals the picked code wins; with no match,
		// category stays null and null is returned.
		for(Category cat : m_CategoryList)
		{	
			if(cat.specificcode.equals(specificcode)) {
			category  = cat;
			break;
			}			
		} 
		
		Intent intent = IntentFactory.createInstance(getContext(), Category.class, category);
		// RESULT_OK with the Category in the intent lets the calling activity read the choice
		// back.
		m_View.setResult(Activity.RESULT_OK, intent);
		m_View.finish();
	}

	public void onClickSave() {
		
	}

	@Override
	public void onBackPressed() 
	{
		m_View.finish();
	}

	@Override
	public void onChangeNetworkConnection(boolean isConnected)
	{
		m_isConnected = isConnected;
	}
	
}
