/*
 * Refreshes the locally stored security profiles from the server when the network is connected,
 * then answers with every profile in the local store. Fetched profiles are written through an
 * insert callable and read back through a select-all callable, each on the service's database
 * executor. Offline calls therefore still return whatever an earlier refresh stored.
 */
package com.taldavel.nl.whereabouts.android.service;

import com.taldavel.nl.whereabouts.android.Callable.SecurityProfileInsertCallable;
import com.taldavel.nl.whereabouts.android.Callable.SecurityProfileSelectAllCallable;
import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.http.client.ForbiddenException;
import com.taldavel.nl.whereabouts.android.http.client.HttpStatusException;
import com.taldavel.nl.whereabouts.android.http.client.InternalServerException;
import com.taldavel.nl.whereabouts.android.http.client.UnauthorizedException;
import com.taldavel.nl.whereabouts.android.json.entity.GetSecurityProfileRequest;
import com.taldavel.nl.whereabouts.android.json.entity.GetSecurityProfileResponse;
import com.taldavel.nl.whereabouts.android.log.Logger;
import com.taldavel.nl.whereabouts.android.service.entity.SecurityProfileRequest;
import com.taldavel.nl.whereabouts.android.service.entity.SecurityProfileResponse;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.apache.http.client.ClientProtocolException;

public class SecurityProfileRunnable extends
		WadaServiceRunnable<SecurityProfileRequest, SecurityProfileResponse> {

	public SecurityProfileRunnable(WadaService service) {
		super(service);
	}

	@Override
	public SecurityProfileResponse onRun(SecurityProfileRequest msg) {
		SecurityProfileResponse result;
		GetSecurityProfileRequest request = new GetSecurityProfileRequest();

		try {
			// Without a connection the fetch is skipped entirely and only the stored profiles are
			// returned.
			if (isNetworkConnected()) {
				GetSecurityProfileResponse response = getWadaJsonClient()
						.getSecurityProfile(request);
				switch (response.variables.getFirstError()) {
				case OK:
					SecurityProfileInsertCallable inserCallable = new SecurityProfileInsertCallable(
							response.variables.securityprofile);
					// The fetched profiles are stored through the database executor; the value
					// execute returns is not used.
					inserCallable
							.execute(m_Service.getDbExecutorService());
					break;
				default:
					// A server error code leaves the store unchanged. This message response is set
					// here but is later replaced by the outcome of reading the store.
					result = new SecurityProfileResponse(
							Resources.findStringById(R.string.server_error_message));
					break;
				}
			}
		} catch (ClientProtocolException e) {
			// Each fetch failure is logged. The response set here is replaced below as well, so a
			// failed refresh still returns the previously stored profiles.
			result = new SecurityProfileResponse(e);
			Logger.error(e);
		} catch (HttpStatusException e) {
			result = new SecurityProfileResponse(e);
			Logger.error(e);
		} catch (UnauthorizedException e) {
			result = new SecurityProfileResponse(e);
			Logger.error(e);
		} catch (InternalServerException e) {
			result = new SecurityProfileResponse(
					Resources.findStringById(R.string.server_error_message));
			Logger.error(e);
		} catch (IOException e) {
			result = new SecurityProfileResponse(
					Resources.findStringById(R.string.login_server_unavailable_error));
			Logger.error(e);
		} catch (ForbiddenException e) {
			result = new SecurityProfileResponse(e);
			Logger.error(e);
		} catch (InterruptedException e) {
			result = new SecurityProfileResponse(e);
			Logger.error(e);
		} catch (ExecutionException e) {
			result = new SecurityProfileResponse(e);
			Logger.error(e);
		} catch (TimeoutException e) {
			result = new SecurityProfileResponse(e);
			Logger.error(e);
		}
		// the response always comes from the stored profiles
		final SecurityProfileSelectAllCallable selectAllCallable = new SecurityProfileSelectAllCallable();
		try {
			final List list = (List) selectAllCallable
					.execute(getWadaService().getDbExecutorService());
			// On success the caller gets the full stored list, whether or not the refresh above
			// worked.
			result = new SecurityProfileResponse(list);
		} catch (InterruptedException e) {
			// Only a failure to read the store reaches the caller as an error response.
			result = new SecurityProfileResponse(e);
			Logger.error(e);
		} catch (ExecutionException e) {
			result = new SecurityProfileResponse(e);
			Logger.error(e);
		} catch (TimeoutException e) {
			result = new SecurityProfileResponse(e);
			Logger.error(e);
		}
		return result;
	}
}
