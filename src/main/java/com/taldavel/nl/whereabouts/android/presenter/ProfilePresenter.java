/*
 * Drives a profile menu screen whose click handlers each open another screen. The history,
 * settings, demographic, sport discipline, security and notification screens open on top of this
 * one. The calendar month and home actions also finish this screen, so it is not left behind them.
 * It sends no service requests, so onHandleMessage has nothing to handle, and onResume closes the
 * screen when the application-wide quit flag is set.
 */
package com.taldavel.nl.whereabouts.android.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.taldavel.nl.whereabouts.android.activity.DemographicProfileActivity;
import com.taldavel.nl.whereabouts.android.activity.HistoryActivity;
import com.taldavel.nl.whereabouts.android.activity.HomeActivity;
import com.taldavel.nl.whereabouts.android.activity.NotificationListActivity;
import com.taldavel.nl.whereabouts.android.activity.SecurityProfileActivity;
import com.taldavel.nl.whereabouts.android.activity.SettingsActivity;
import com.taldavel.nl.whereabouts.android.activity.SportDisciplineActivity;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.entity.ILifetime;
import com.taldavel.nl.whereabouts.android.view.IProfileView;

public class ProfilePresenter extends PresenterBase<IProfileView> implements ILifetime{

	public ProfilePresenter(Context context, IProfileView view) {		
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
		// The quit flag is set by PresenterBase after a database exception, so this screen closes
		// itself as it comes back to the front.
		if(WhereAboutsApplication.isQuit)m_View.finish();
	}

	@Override
	public void onPause() {

	}

	@Override
	protected void onHandleMessage(Message message) {

	}

	@Override
	public void onBackPressed() {
		m_View.finish();
	}
	
	public void onClickHistory()
	{
		m_View.startActivity(HistoryActivity.class);
	}
	
	
	public void onClickCalendarMonth(){
		// The view picks which home screen to start; finishing afterwards removes this menu from
		// the back stack.
		m_View.startPrefHomeActivity();
		m_View.finish();
	}
	
	public void onClickSetting()
	{
		m_View.startActivity(SettingsActivity.class);
	}
	
	public void onClickDemographic()
	{
		m_View.startActivity(DemographicProfileActivity.class);
	}

	public void onClickSportDiscipline()
	{
		m_View.startActivity(SportDisciplineActivity.class);
	}
	
	public void onClickSecurityProfile()
	{
		m_View.startActivity(SecurityProfileActivity.class);
	}
	public void onClickHome()
	{
		m_View.startActivity(HomeActivity.class);
		m_View.finish();
	}
	@Override
	public void onChangeNetworkConnection(boolean isConnected) {
		this.m_isConnected=isConnected;
	}
	public void onClickNotifications() {
		m_View.startActivity(NotificationListActivity.class);
	}
}
