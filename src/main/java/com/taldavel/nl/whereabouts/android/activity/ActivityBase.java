/*
 * Base activity that gives its subclasses shared dialogs, title handling, menu navigation and
 * network state tracking. onCreate registers a connectivity receiver that calls back
 * onChangeNetworkConnection, and onDestroy unregisters it, so both must run through this class.
 * Titles go to a CustomTitleBar when onCreate was given FEATURE_CUSTOM_TITLE, otherwise to the
 * platform title. A single progress dialog is configured by setProgressDialog, toggled by show and
 * hide, and dismissed on finish or destroy. Activities are started with FLAG_ACTIVITY_SINGLE_TOP,
 * and the calendar entry picks day or month view from the user settings.
 */
package com.taldavel.nl.whereabouts.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.content.ConnectivityBroadcastReceiver;
import com.taldavel.nl.whereabouts.android.content.IConnectivityBroadcastReceiver;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.net.NetworkConnectivity;
import com.taldavel.nl.whereabouts.android.preference.SettingsPreferences;
import com.taldavel.nl.whereabouts.android.presenter.PresenterBase;

public abstract class ActivityBase extends Activity implements IConnectivityBroadcastReceiver
{
	/**
	 * Created on the first setProgressDialog call and reused afterwards; until then
	 * showProgressDialog and hideProgressDialog do nothing.
	 */
	private ProgressDialog								m_dlgProcess;
	/**
	 * Non-null only when onCreate received FEATURE_CUSTOM_TITLE; setTitle, the network icon and
	 * the log-off button depend on it.
	 */
	private CustomTitleBar								m_CustomTitleBar;
	private ConnectivityBroadcastReceiver				m_ConnectivityBroadcastReceiver;
	/**
	 * Last connection state reported; it starts false, so the offline dialog appears only on a
	 * change from connected to disconnected.
	 */
	private boolean										m_isConnected;

	public void showMessageBox(String title, String msg)
	{
		// Any progress dialog is hidden first so it cannot cover the message; the box is not
		// cancelable, so only OK closes it.
		hideProgressDialog();
		final AlertDialog ad = new AlertDialog.Builder(this).create();
		ad.setCancelable(false); 
		ad.setTitle(title);
		ad.setMessage(msg);
		ad.setButton(findStringById(R.string.buton_ok), new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				dialog.dismiss(); 
			} 
		}); 
		ad.show(); 
	}
	
	public void showOutOfSyncMBox(final PresenterBase m_Presenter)
	{
		hideProgressDialog();
		final AlertDialog ad = new AlertDialog.Builder(this).create();
		ad.setCancelable(false); 
		ad.setTitle(Resources.findStringById(R.string.warning));
		ad.setMessage(Resources.findStringById(R.string.editentry_entry_out_of_sync));
		ad.setButton(findStringById(R.string.buton_ok), new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				// OK hands control to the presenter's back handling instead of only dismissing the
				// box.
				m_Presenter.onBackPressed(); 
			} 
		}); 
		ad.show(); 
	}
	
	public void showErrorMessageBox(final PresenterBase m_Presenter)
	{
		hideProgressDialog();
		final AlertDialog ad = new AlertDialog.Builder(this).create();
		ad.setCancelable(false); 
		ad.setTitle(Resources.findStringById(R.string.warning));
		ad.setMessage(Resources.findStringById(R.string.missing_reason_update_failed));
		ad.setButton(findStringById(R.string.buton_ok), new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				// Same flow as showOutOfSyncMBox, but with the update-failed message.
				m_Presenter.onBackPressed(); 
			} 
		}); 
		ad.show(); 
	}

	@Override
	public void setTitle(int id)
	{
		// Resolves the string here so the CharSequence overload alone decides between custom bar
		// and platform title.
		setTitle(findStringById(id));
	}

	@Override
	public void setTitle(CharSequence value)
	{
		if (m_CustomTitleBar == null)
			super.setTitle(value);
		else
			m_CustomTitleBar.setTitle(value);
	}
	
	@Override
	public void onUserInteraction()
	{
		// Every touch or key interaction is reported to the application singleton.
		WhereAboutsApplication.getInstance().onUserInteraction();
	}
	
	protected void setText(TextView view, String text)
	{
		// A null text is shown as an empty string.
		if (text == null)
			view.setText("");
		else
			view.setText(text);
	}

	protected void setProgressDialog(int id, Activity activity)
	{
		// The activity argument is used to build the dialog only on the first call; later calls
		// just change the message.
		if (m_dlgProcess == null)
			m_dlgProcess = new ProgressDialog(activity);
		m_dlgProcess.setMessage(Resources.findStringById(activity, id));
		m_dlgProcess.setIndeterminate(true);
		m_dlgProcess.setCancelable(false);
	}

	public void showProgressDialog()
	{
		if (m_dlgProcess != null)
			m_dlgProcess.show();
	}

	public void hideProgressDialog()
	{
		// Hides rather than dismisses, so the same dialog can be shown again.
		if (m_dlgProcess != null)
			m_dlgProcess.hide();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Activities that call only this overload get no title bar.
		onCreate(savedInstanceState, Window.FEATURE_NO_TITLE);
	}

	public void onCreate(Bundle savedInstanceState, int requestWindowFeature)
	{
		super.onCreate(savedInstanceState);

		m_ConnectivityBroadcastReceiver = new ConnectivityBroadcastReceiver(this);
		registerReceiver(m_ConnectivityBroadcastReceiver, ConnectivityBroadcastReceiver.getConnectionIntentFilter());
		
		// requestWindowFeature must come before any content is set, so subclasses must call this
		// before setContentView.
		requestWindowFeature(requestWindowFeature);
		if (requestWindowFeature == Window.FEATURE_CUSTOM_TITLE)
			m_CustomTitleBar = new CustomTitleBar(this);
	}

	@Override
	protected void onDestroy()
	{
		// Dismissed before destruction so the dialog window does not outlive the activity.
		if (m_dlgProcess != null)
			m_dlgProcess.dismiss();
		super.onDestroy();
		// Pairs with the registration in onCreate; both happen once per activity instance.
		unregisterReceiver(m_ConnectivityBroadcastReceiver);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		super.onPrepareOptionsMenu(menu);
		return true;
	}

	protected void setMenuItemTitle(int id, int textId)
	{
		// Delegates to the three-argument findViewById with MenuItem.class; the returned value is
		// not used.
		findViewById(id, textId, MenuItem.class);
	}

	public boolean onCreateOptionsMenuId(Menu menu, int id)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(id, menu);
		
		// Menu.findItem returns null for an absent id, so the inflated menu must contain all four
		// items or the setTitle calls below throw.
		MenuItem menuItemHome = menu.findItem(R.id.home_menu_home);
		MenuItem menuItemCalendar = menu.findItem(R.id.home_menu_calender);
		MenuItem menuItemProfile = menu.findItem(R.id.home_menu_profile);
		MenuItem menuItemSetting = menu.findItem(R.id.home_menu_settings);
		
		menuItemHome.setTitle(findStringById(R.string.home_title));
		menuItemCalendar.setTitle(findStringById(R.string.tabbar_calendartitle));
		menuItemProfile.setTitle(findStringById(R.string.profile_textview_title));
		menuItemSetting.setTitle(findStringById(R.string.settings_title));
		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Only the home and calendar ids navigate; any other item is ignored, yet true is still
		// returned as if it were handled.
		switch (item.getItemId())
		{
			case R.id.menu_home:
				startActivity(HomeActivity.class);
				break;
			case R.id.menu_calender:
				startPrefHomeActivity();
				break;
			default:
				break;
		}
		return true;
	}

	private static <T> Intent CreateIntent(Context context, Class<T> c)
	{
		Intent result = new Intent(context, c);
		// With SINGLE_TOP, an activity already at the top of the stack is reused and gets the
		// intent through onNewIntent instead of a new instance.
		result.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return result;
	}

	public <T> void startActivity(Class<T> c)
	{
		startActivity(CreateIntent(this, c));
	}

	public void startActivityForResult(Intent intent)
	{
		// Always uses request code 1, so callers cannot tell results of different requests apart
		// by code.
		startActivityForResult(intent, 1);
	}

	protected String findStringById(int id)
	{
		return Resources.findStringById(this, id);
	}

	protected <T> T findViewById(int id, int textId, Class<T> type)
	{
		// Looks up the view by id in this activity, then passes it to Resources together with the
		// text id and wanted type.
		return Resources.findViewById(findViewById(id), id, textId, type);
	}
	
	/**
	 * Left empty, so the back key does nothing unless a subclass overrides this.
	 */
	@Override
	public void onBackPressed()
	{
	}
	
	protected boolean isNetworkActive()
	{
		return NetworkConnectivity.isNetworkActive(getBaseContext());
	}

	@Override
	public void onChangeNetworkConnection(boolean isConnected)
	{
		if (m_CustomTitleBar != null)
		{
			// The click listener is set again on every change of connection state.
			m_CustomTitleBar.onChangeNetworkConnection(isConnected);
			m_CustomTitleBar.setOnOfflineImageClick(m_onClickOfflineImage);
		}
		
		if (m_isConnected && !isConnected)
			showOfflineDialog();
		m_isConnected = isConnected;
	}
	
	private View.OnClickListener m_onClickOfflineImage = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			showOfflineDialog();
		}
	};
	
	/**
	 * Builds a new dialog on each call, so repeated calls can stack several offline dialogs.
	 */
	private void showOfflineDialog()
	{
		final Dialog mOfflineDialog;
		
		mOfflineDialog = new Dialog(ActivityBase.this);
		// Inflated with no parent; the layout becomes the dialog's content below.
		LinearLayout mOfflineDialogView = (LinearLayout) getLayoutInflater().inflate(R.layout.offline_warning_dialog, null);
		Button okBtn = (Button)mOfflineDialogView.findViewById(R.id.offline_warning_button);
		TextView msg = (TextView)mOfflineDialogView.findViewById(R.id.offline_warning_textView);
		msg.setText(findStringById(R.string.offline_warning_textview_message));
		okBtn.setText(findStringById(R.string.button_close));
		okBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            	mOfflineDialog.dismiss();
            }
		});
			
		mOfflineDialog.setTitle(R.string.warning);
		mOfflineDialog.setContentView(mOfflineDialogView);
	    mOfflineDialog.show();
	}
	
	@Override
    public void finish() {
        // Dismissed before finishing so no dialog is left attached to a finished activity.
        if (m_dlgProcess != null) {
                 m_dlgProcess.dismiss();
        }
        super.finish();
	}
	
	/**
	 * This method is used to start either the CalendarMonthActivity (month view) or the DayViewActivity
	 * based on the user preference setting.
	 */
	public void startPrefHomeActivity() {
		// The preference is read on every call, so a settings change applies at the next
		// navigation.
		SettingsPreferences pref = new SettingsPreferences();
		if (pref.getDayview())
			startActivity(DayViewActivity.class);
		else
			startActivity(CalendarMonthActivity.class);
	}
	
	public void setOnLogOffButtonClick(View.OnClickListener onClickListener) {
		// Requires the custom title bar: without FEATURE_CUSTOM_TITLE in onCreate the field is
		// null and this throws.
		m_CustomTitleBar.setOnLogOffButtonClick(onClickListener);
	}

}
