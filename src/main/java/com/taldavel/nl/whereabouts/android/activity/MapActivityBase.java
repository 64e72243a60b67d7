/*
 * Base for fragment activities that need the application's title handling and shared helpers. The
 * one-argument onCreate defaults to no title. Subclasses can call the two-argument form with
 * FEATURE_CUSTOM_TITLE to get a CustomTitleBar, after which both setTitle overloads write to that
 * bar instead of the window title. It also reports each user interaction to the application
 * instance and offers a modal message box and a typed view lookup.
 */
package com.taldavel.nl.whereabouts.android.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.core.Resources;

public abstract class MapActivityBase extends FragmentActivity {
	private CustomTitleBar m_CustomTitleBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		onCreate(savedInstanceState, Window.FEATURE_NO_TITLE);
	}

	@Override
	public void onUserInteraction() {
		WhereAboutsApplication.getInstance().onUserInteraction();
	}

	public void onCreate(Bundle savedInstanceState, int requestWindowFeature) {
		super.onCreate(savedInstanceState);
		// The feature is requested right after super.onCreate, before any content view is set, as
		// Android requires.
		requestWindowFeature(requestWindowFeature);
		if (requestWindowFeature == Window.FEATURE_CUSTOM_TITLE)
			m_CustomTitleBar = new CustomTitleBar(this);
	}

    @Override
    public void setTitle(int title) {
    	setTitle(WhereAboutsApplication.getInstance().getResources().getString(title));
    }

    @Override
    public void setTitle(CharSequence title) {
    	// The bar is null unless the custom title feature was requested.
    	if (m_CustomTitleBar == null)
    		super.setTitle(title);
    	else
    		m_CustomTitleBar.setTitle(title);
    }

	public void showMessageBox(String title, String msg) {
		AlertDialog ad = new AlertDialog.Builder(this).create();
		ad.setCancelable(false); // This blocks the 'BACK' button
		ad.setMessage(msg);
		ad.setTitle(title);
		// Because the dialog cannot be cancelled, this button is the only way to close it.
		ad.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		ad.show();
	}	
	
	protected <T> T findViewById(int id, int textId, Class<T> type)	{
		// Finds the raw view, then passes it with its ids and the wanted class to
		// Resources.findViewById, which returns it as that type.
		return Resources.findViewById(findViewById(id), id, textId, type);
	}

public void startPrefHomeActivity(){
	
}
public void startPrefHomeActivityRefresh(){
	
}

}
