/*
 * Base for preference screens that keeps a connectivity broadcast receiver registered from
 * onCreate to onDestroy and passes connection changes to an optional custom title bar. The title
 * bar exists only when the window feature given to onCreate is exactly FEATURE_CUSTOM_TITLE, and
 * both setTitle overloads route to it when present, or to the platform title when not. It also
 * forwards every user interaction to the application singleton, shows single-button message boxes
 * and starts activities with the single-top flag.
 */
package com.taldavel.nl.whereabouts.android.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.Window;

import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.content.ConnectivityBroadcastReceiver;
import com.taldavel.nl.whereabouts.android.content.IConnectivityBroadcastReceiver;

public class PreferenceActivityBase extends PreferenceActivity implements IConnectivityBroadcastReceiver
{
    private CustomTitleBar                  m_CustomTitleBar;
    /**
     * Last connection state reported by the receiver; it starts false until the first broadcast
     * arrives.
     */
    private boolean                         m_isConnected;
    private ConnectivityBroadcastReceiver   m_ConnectivityBroadcastReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The one-argument form asks for no title bar, so subclasses that want the custom title
        // must call the two-argument form.
        onCreate(savedInstanceState, Window.FEATURE_NO_TITLE);
    }
    
    public void onCreate(Bundle savedInstanceState, int requestWindowFeature)
    {
        // The window feature is requested before super.onCreate because Android only accepts
        // feature requests before any content is added to the window.
        requestWindowFeature(requestWindowFeature);
        super.onCreate(savedInstanceState);
        m_ConnectivityBroadcastReceiver = new ConnectivityBroadcastReceiver(this);
        // Each onCreate registers a new receiver, and onDestroy unregisters it, so the two calls
        // always come in pairs for one instance.
        registerReceiver(m_ConnectivityBroadcastReceiver, ConnectivityBroadcastReceiver.getConnectionIntentFilter());
        // This is an equality test, not a bit test, so only that exact feature value creates the
        // title bar and any other value leaves it null.
        if (requestWindowFeature == Window.FEATURE_CUSTOM_TITLE)
        {
            m_CustomTitleBar = new CustomTitleBar(this);
        }
    }

    @Override
    public void onUserInteraction()
    {
        // Android calls this for each key, touch and trackball event sent to the activity, so the
        // application learns of every interaction on these screens.
        WhereAboutsApplication.getInstance().onUserInteraction();
    }

    @Override
    public void setTitle(CharSequence title)
    {
        if (m_CustomTitleBar == null)
        {
            super.setTitle(title);
        }
        else
        {
            m_CustomTitleBar.setTitle(title);
        }
    }

    @Override
    public void setTitle(int id)
    {
        // The text is resolved through the application's resources, not this activity's, and then
        // goes through setTitle(CharSequence) so the custom bar is used when it exists.
        setTitle(WhereAboutsApplication.getInstance().getResources().getString(id));
    }

    public void showMessageBox(String title, String msg)
    {
        AlertDialog ad = new AlertDialog.Builder(this).create();
        // Not cancelable, so the back key does not close it; only the OK button does.
        ad.setCancelable(false);
        ad.setTitle(title);
        ad.setMessage(msg);

        ad.setButton("OK", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
        ad.show();
    }

    private static  <T>Intent CreateIntent(Context context,Class<T> c)
    {
    	Intent result = new Intent(context,c);
    	// With the single-top flag, if the target is already at the top of the task, that instance
    	// receives the intent instead of a new one being created.
    	result.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    	
		return result;
    }
    
    public <T>void startActivity(Class<T> c)
    {
    	startActivity(CreateIntent(this, c));
    }
    
    
    @Override
    public void onChangeNetworkConnection(boolean isConnected)
    {
        // The title bar update is skipped when no custom title was requested.
        if (m_CustomTitleBar != null)
        {
            m_CustomTitleBar.onChangeNetworkConnection(isConnected);
        }
        if (m_isConnected)
        {

        }
        m_isConnected = isConnected;

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(m_ConnectivityBroadcastReceiver);
    }


}
