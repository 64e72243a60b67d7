/*
 * Drives a two-round pincode entry screen: the user types four digits, then types them again, and
 * the two entries are compared. onPin collects digits into the per-round counter m_Pincode and
 * into one of two strings, and flips flags to move from the first round to the second. onPinDelete
 * edits only the first round. A match sends a PINCODE_ON request through the service with the
 * digits as plain text, and onHandleMessage reacts to the PincodeResponse by opening settings or
 * by resetting the entry. Each state change reaches the view as the current digit count plus a
 * message number.
 */
package com.taldavel.nl.whereabouts.android.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;

import com.taldavel.nl.whereabouts.android.activity.ResetPasswordActivity;
import com.taldavel.nl.whereabouts.android.activity.SettingsActivity;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.content.IntentFactory;
import com.taldavel.nl.whereabouts.android.entity.ILifetime;
import com.taldavel.nl.whereabouts.android.preference.SettingsPreferences;
import com.taldavel.nl.whereabouts.android.security.Sha2;
import com.taldavel.nl.whereabouts.android.service.ServiceIntentType;
import com.taldavel.nl.whereabouts.android.service.entity.PincodeRequest;
import com.taldavel.nl.whereabouts.android.service.entity.PincodeRequestType;
import com.taldavel.nl.whereabouts.android.service.entity.PincodeResponse;
import com.taldavel.nl.whereabouts.android.view.IResetPincodeView;

import java.util.ArrayList;
import java.util.List;

public class ResetPincodePresenter extends PresenterBase<IResetPincodeView> implements ILifetime {

	private SettingsPreferences m_settingsPrefs;
	/**
	 * Phase flags: m_UpdatePincode is true during the first entry and m_UpdatePincode2 during the
	 * confirmation; both are false after a match while the request is outstanding.
	 */
	private boolean m_UpdatePincode = true;
	private boolean m_UpdatePincode2 = false;
	/**
	 * Set by the call that switches to the second round, so that call's digit is not also counted
	 * as the first confirmation digit.
	 */
	private boolean m_firsttime = false;
	/**
	 * Message shown by the view: 1 for the first entry, 2 for confirmation, 3 for a mismatch, 4
	 * for a match, 0 after a service exception.
	 */
	private int messageNumber = 1;
	/**
	 * Counts digits of the current round only and is cleared between rounds, while the two strings
	 * keep the typed digits for comparison.
	 */
	private Pincode m_Pincode = new Pincode();
	private StringBuilder m_pincodestring = new StringBuilder();		
	private StringBuilder m_pincodestring2 = new StringBuilder();		

	public ResetPincodePresenter(Context context, IResetPincodeView view) {
		super(context, view);
	}

	@Override
	public void onCreate(Bundle savedInstanceState, Intent intent) {
		m_settingsPrefs = new SettingsPreferences();
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResume() {
		if (WhereAboutsApplication.isQuit) {
			m_View.finish();
		}
		// Each resume restarts from an empty first round and discards half-entered digits;
		// finish() above does not return, so this still runs.
		m_Pincode.clear();
		m_pincodestring.setLength(0);
		m_pincodestring2.setLength(0);
		m_UpdatePincode = true;
		m_UpdatePincode2 = false;
		m_firsttime = false;
		messageNumber = 1;
		m_View.updateView(m_Pincode.getSize(), messageNumber);
	}

	@Override
	public void onPause() {
	}

	public void onForgotMyPin() {
	}

	public void onPin(int pin) {
		if (m_UpdatePincode) {
			if (m_Pincode.getSize() < 4) {
				m_Pincode.addPin(pin);
				m_pincodestring.append(pin);
				messageNumber = 1;
				updateView();
			}
			// Checked after the append, so the fourth digit both completes the first entry and
			// triggers the switch; the view briefly shows four digits before the clear.
			if (m_Pincode.getSize() == 4) {
				m_UpdatePincode = false;
				m_UpdatePincode2 = true;
				updateView();
				m_Pincode.clear();
				// After 300 ms the prompt changes to the confirmation message, while the digit
				// count shown stays at zero.
				new CountDownTimer(300, 10) {

					public void onTick(long millisUntilFinished) {						
					}

					public void onFinish() {
						messageNumber = 2;
						updateView();					
					}
				}.start();
			}
		}
		
		//Second round
		if (m_UpdatePincode2) {
			// Worked case: entering 1,2,3,4 makes the call for 4 fall through to here with
			// m_firsttime false, so 4 is skipped and m_firsttime becomes true; the next four calls
			// then fill the second string.
			if (m_Pincode.getSize() < 4 && m_firsttime == true) {
				m_Pincode.addPin(pin);
				m_pincodestring2.append(pin);
				messageNumber = 2;
				updateView();
			}
			m_firsttime = true;
			if (m_Pincode.getSize() == 4) {
				m_UpdatePincode2 = false;
				// The digit strings are compared; on a match m_UpdatePincode stays false, so
				// further digits are ignored until a response arrives or the screen resumes.
				if (m_pincodestring2.toString().equals(m_pincodestring.toString())) {
						messageNumber = 4;
						updateView();
						startService(ServiceIntentType.PINCODE_ACTIVITY,
								new PincodeRequest(
										PincodeRequestType.PINCODE_ON,
										m_pincodestring2.toString()));
						
				} else {
					messageNumber = 3;
					updateView();
					m_UpdatePincode = true;
					m_UpdatePincode2 = false;
					m_firsttime = false;
					m_pincodestring2.setLength(0);
					m_pincodestring.setLength(0);
					m_Pincode.clear();
					// On a mismatch, message 3 shows for 1200 ms and the prompt then returns to
					// the first entry, with all state already cleared above.
					new CountDownTimer(1200, 10) {

						public void onTick(long millisUntilFinished) {							
						}

						public void onFinish() {								
							messageNumber = 1;
							updateView();
						}
					}.start();
				}
			}
		}
	}

	/**
	 * Deletion is honoured only in the first round and is ignored during confirmation.
	 */
	public void onPinDelete() {
		if (m_UpdatePincode) {
			m_Pincode.deletePin();
			if (m_pincodestring.length() > 0) {
				m_pincodestring.setLength(m_pincodestring.length() - 1);
			}
			updateView();
		}
	}
	
	private void updateView() {
		m_View.updateView(m_Pincode.getSize(), messageNumber);
	}

	/**
	 * Ordered list of the digits typed in the current round.
	 */
	class Pincode {
		private List<Integer> m_Pinlist = new ArrayList<Integer>();

		public Pincode() {
		}

		public void addPin(int pin) {
			m_Pinlist.add(pin);
		}

		public void deletePin() {
			if (m_Pinlist.size() > 0) {
				m_Pinlist.remove(m_Pinlist.size() - 1);
			}
		}

		public int getSize() {
			return m_Pinlist.size();
		}

		public void clear() {
			m_Pinlist.clear();
		}
		
		/**
		 * Joins the digits in order, so 1,2,3,4 becomes "1234", and hashes that text with Sha2.
		 */
		public String toSha256() {
			StringBuilder sb = new StringBuilder();
			for (Integer item : m_Pinlist) {
				sb.append(item);
			}
			return Sha2.toSha256(sb.toString());
		}
	}

	@Override
	protected void onHandleMessage(Message message) {
		if (message.obj instanceof PincodeResponse) {
			// Any PincodeResponse re-enables first-round input.
			m_UpdatePincode = true;
			
			PincodeResponse result = (PincodeResponse) message.obj;
			switch (result.getResponseType()) {
			// SETPINCODE_OK falls through to LOGIN_OK; both open settings via createInstanceBack
			// and close this screen.
			case SETPINCODE_OK:

			case LOGIN_OK:
				m_Pincode.clear();
				m_View.startActivity(IntentFactory
						.createInstanceBack(SettingsActivity.class));
				m_View.finish();
				break;
			// A failed request clears both strings and the counter and shows message 0; with the
			// flag set above, entry restarts at the first round.
			case EXCEPTION:
				m_Pincode.clear();
				m_pincodestring.setLength(0);
				m_pincodestring2.setLength(0);
				m_UpdatePincode2 = false;
				m_firsttime = false;
				m_View.updateView(m_Pincode.getSize(), 0);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		m_View.finish();
	}

	public void onClickForgotMyPincode() {
		m_View.startActivity(ResetPasswordActivity.class);
	}

	@Override
	public void onChangeNetworkConnection(boolean isConnected) {
		// Stores the latest connectivity state in the base-class field.
		m_isConnected = isConnected;
	}

}
