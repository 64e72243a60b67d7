/*
 * Loads a list of security profiles from a background service and lets the user open a profile's
 * website, dial its phone or write to its email. onCreate starts the SECURITY_ACTIVITY request and
 * shows a progress dialog. When a SecurityProfileResponse arrives, onHandleMessage hides the
 * dialog and either hands the list to the view or shows the exception text. The click handlers
 * look up a list position in the stored list and launch the intent built by IntentFactory.
 */
package com.taldavel.nl.whereabouts.android.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.content.IntentFactory;
import com.taldavel.nl.whereabouts.android.entity.ILifetime;
import com.taldavel.nl.whereabouts.android.json.entity.SecurityProfile;
import com.taldavel.nl.whereabouts.android.service.ServiceIntentType;
import com.taldavel.nl.whereabouts.android.service.entity.SecurityProfileRequest;
import com.taldavel.nl.whereabouts.android.service.entity.SecurityProfileResponse;
import com.taldavel.nl.whereabouts.android.view.IOrganizationView;

import java.util.List;

public class SecurityProfilePresenter extends PresenterBase<IOrganizationView>
		implements ILifetime {
	/**
	 * Set only by an OK response and null until then, so the click handlers need a response to
	 * have arrived and a position within the list.
	 */
	private List<SecurityProfile> m_SecurityProfileList;

	public SecurityProfilePresenter(Context context, IOrganizationView view) {
		super(context, view);
	}

	@Override
	public void onCreate(Bundle savedInstanceState, Intent intent) {

		startService(ServiceIntentType.SECURITY_ACTIVITY,
				new SecurityProfileRequest());
		m_View.showProgressDialog();
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResume() {
		// Closes the screen when the application-wide quit flag is set.
		if (WhereAboutsApplication.isQuit) {
			m_View.finish();
		}
	}

	@Override
	public void onPause() {
	}

	@Override
	protected void onHandleMessage(Message message) {
		if (message.obj instanceof SecurityProfileResponse) {
			// The dialog is hidden for any profile response, whether it succeeded or not.
			m_View.hideProgressDialog();
			SecurityProfileResponse m_response = (SecurityProfileResponse) message.obj;
			switch (m_response.getResponseType()) {
			case OK:
				m_SecurityProfileList = m_response.getSecurityProfileList();
				m_View.updateView(m_SecurityProfileList);
				break;
			// Every response type other than OK shows a message box titled "Exception" with the
			// response's message.
			default:
				m_View.showMessageBox("Exception",
						m_response.getExceptionMessage());
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		m_View.finish();
	}

	@Override
	public void onChangeNetworkConnection(boolean isConnected) {
		m_isConnected = isConnected;
	}

	/**
	 * position indexes the same list that was passed to the view, so it must follow the view's
	 * ordering.
	 */
	public void onClickWebsite(int position) {
		m_View.startActivity(IntentFactory
				.createOpenWebsite(m_SecurityProfileList.get(position).website));
	}

	public void onClickPhone(int position) {
		m_View.startActivity(IntentFactory
				.createCallPhone(m_SecurityProfileList.get(position).phone));
	}

	public void onClickMail(int position) {
		m_View.startActivity(IntentFactory.createMailIntent(m_SecurityProfileList.get(position).email));
	}

}
