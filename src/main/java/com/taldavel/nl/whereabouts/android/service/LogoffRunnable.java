/*
 * Sends a logout request to the server through the JSON client and turns the outcome into a
 * LogoffResponse. Only an OK first error code clears the application's login flag, the counterpart
 * of LoginRunnable setting it on success. A server error code gives a response that carries a
 * description. Each caught exception is also mapped to a response: I/O failures get the localized
 * server-unavailable message, ForbiddenException gets the FORBIDDEN_EXCEPTION type, and the others
 * carry the exception itself.
 */
package com.taldavel.nl.whereabouts.android.service;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.http.client.ForbiddenException;
import com.taldavel.nl.whereabouts.android.http.client.HttpStatusException;
import com.taldavel.nl.whereabouts.android.http.client.InternalServerException;
import com.taldavel.nl.whereabouts.android.http.client.UnauthorizedException;
import com.taldavel.nl.whereabouts.android.json.entity.LogoutRequest;
import com.taldavel.nl.whereabouts.android.json.entity.LogoutResponse;
import com.taldavel.nl.whereabouts.android.json.entity.RequestResponseCodesType;
import com.taldavel.nl.whereabouts.android.service.entity.LogoffRequest;
import com.taldavel.nl.whereabouts.android.service.entity.LogoffResponse;
import com.taldavel.nl.whereabouts.android.service.entity.ResponseType;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class LogoffRunnable extends WadaServiceRunnable<LogoffRequest, LogoffResponse> {

	public LogoffRunnable(WadaService service) {
		super(service);
	}

	@Override
	public LogoffResponse onRun(LogoffRequest msg) {
		LogoutRequest request = new LogoutRequest();
		LogoffResponse result = null;
		try {
			LogoutResponse response = getWadaJsonClient().logout(request);
			// Only the first error code of the response decides the outcome.
			switch (response.variables.getFirstError()) {
			case OK:				
				WhereAboutsApplication.getInstance().setUserLogin(false);
				result = new LogoffResponse(ResponseType.OK);
				break;
			default:
				result = new LogoffResponse(response.variables.getErrorDescription());
				break;
			}
			// For any non-OK code, this replaces the default branch's result with one built from
			// the first description instead of the error description.
			if (response.variables.getFirstError() != RequestResponseCodesType.OK) {
				result = new LogoffResponse(response.variables.getFirstDescription());
			}
		} catch (ClientProtocolException e) {
			result = new LogoffResponse(e);
		} catch (HttpStatusException e) {
			result = new LogoffResponse(e);
		} catch (UnauthorizedException e) {
			result = new LogoffResponse(e);
		} catch (InternalServerException e) {
			result = new LogoffResponse(e);
		} catch (IOException e) {
			result = new LogoffResponse(Resources.findStringById(R.string.login_server_unavailable_error));
		} catch (ForbiddenException e) {
			result = new LogoffResponse(ResponseType.FORBIDDEN_EXCEPTION);
		}
		return result;
	}
}
