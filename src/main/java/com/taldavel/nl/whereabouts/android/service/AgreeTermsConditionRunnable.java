/*
 * Records on the server that the user agrees to a terms version. On success it stores the agreed
 * terms, the version the server returns and the agreement time in the settings preferences. onRun
 * builds the request from the message, sends it through the service's JSON client, and turns
 * either the reply or any thrown exception into an AgreeTermsConditionResponse. Failures are
 * logged and returned as a response instead of being thrown.
 */
package com.taldavel.nl.whereabouts.android.service;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.http.client.ForbiddenException;
import com.taldavel.nl.whereabouts.android.http.client.HttpStatusException;
import com.taldavel.nl.whereabouts.android.http.client.InternalServerException;
import com.taldavel.nl.whereabouts.android.http.client.UnauthorizedException;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateTermStatusRequest;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateTermStatusResponse;
import com.taldavel.nl.whereabouts.android.json.entity.RequestResponseCodesType;
import com.taldavel.nl.whereabouts.android.log.Logger;
import com.taldavel.nl.whereabouts.android.preference.SettingsPreferences;
import com.taldavel.nl.whereabouts.android.service.entity.AgreeTermsConditionRequest;
import com.taldavel.nl.whereabouts.android.service.entity.AgreeTermsConditionResponse;
import com.taldavel.nl.whereabouts.android.service.entity.ResponseType;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class AgreeTermsConditionRunnable extends WadaServiceRunnable<AgreeTermsConditionRequest, AgreeTermsConditionResponse> {
	public AgreeTermsConditionRunnable(WadaService service) {
		super(service);
	}
	@Override
	public AgreeTermsConditionResponse onRun(AgreeTermsConditionRequest msg)   {
		AgreeTermsConditionResponse result = null;
		SettingsPreferences preferences  = new SettingsPreferences();
		
		// The request carries the message's term version, the application's culture string, the
		// constant true and the current UTC time; the version stored on success comes from the
		// response, not from here.
		UpdateTermStatusRequest request = new UpdateTermStatusRequest(msg.getTerm().version, WhereAboutsApplication.getCultureInfo().getLocalString(), true, UTCDateTime.getUTCDateTime());
		try {
			UpdateTermStatusResponse response = getWadaJsonClient().updateTermStatus(request);
			// Only the first error code decides the outcome: OK leads to the preference writes,
			// and every other code yields an EXCEPTION response with the server's error
			// description, leaving the stored preferences as they were.
			RequestResponseCodesType firstError = response.variables.getFirstError();
			switch (firstError) {
				case OK :
					preferences.setTermAndConditions(msg.getTerm().terms);
					preferences.setTermAndConditionsVersion(response.variables.version);
					// The agreement date is read on the device after the reply arrives, so it is
					// later than the timestamp sent in the request.
					preferences.setDateOfAgreement(UTCDateTime.getUTCCalendar().getTime());
					result = new AgreeTermsConditionResponse(ResponseType.OK);
				break;
				default:
					result = new AgreeTermsConditionResponse(ResponseType.EXCEPTION, response.variables.getErrorDescription());
					break;
			}
		} catch (ClientProtocolException e) {
				// ClientProtocolException is a subclass of IOException and is caught first, so it
				// reports its own message instead of the unavailable-server text.
				result = new AgreeTermsConditionResponse(e.getMessage());
			Logger.error(e);
		} catch (HttpStatusException e) {
				result = new AgreeTermsConditionResponse(e.getMessage());
			Logger.error(e);
		} catch (UnauthorizedException e) {
				result = new AgreeTermsConditionResponse(e.getMessage());
			Logger.error(e);
		} catch (InternalServerException e) {
				// Server errors and I/O failures get fixed localized messages from resources,
				// while the other exceptions pass along their own message.
				result = new AgreeTermsConditionResponse(Resources.findStringById(R.string.server_error_message));
			Logger.error(e);
		} catch (IOException e) {			
				result = new AgreeTermsConditionResponse(Resources.findStringById(R.string.login_server_unavailable_error));
			Logger.error(e);
		} catch (ForbiddenException e) {
			result = new AgreeTermsConditionResponse(e.getMessage());
			Logger.error(e);
		} catch (Exception e) {
			result = new AgreeTermsConditionResponse(e.getMessage());
			Logger.error(e);
		}
		return result;
	}
}
