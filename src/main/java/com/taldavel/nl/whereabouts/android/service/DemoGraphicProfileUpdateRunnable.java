/*
 * Sends an edited demographic profile to the server and, only when the server answers OK, writes
 * the same profile into the local database. The response then carries the result of that insert. A
 * non-OK code gives a response holding the server's error description, and the local data is left
 * as it was. Each caught exception is logged and turned into an error response. No network check
 * is made before the call, so an offline attempt ends in one of the exception branches.
 */
package com.taldavel.nl.whereabouts.android.service;

import com.taldavel.nl.whereabouts.android.Callable.DemoGraphicProfileInsertCallable;
import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.http.client.ForbiddenException;
import com.taldavel.nl.whereabouts.android.http.client.HttpStatusException;
import com.taldavel.nl.whereabouts.android.http.client.InternalServerException;
import com.taldavel.nl.whereabouts.android.http.client.UnauthorizedException;
import com.taldavel.nl.whereabouts.android.json.entity.RequestResponseCodesType;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateDemoGraphicProfileRequest;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateDemoGraphicProfileResponse;
import com.taldavel.nl.whereabouts.android.log.Logger;
import com.taldavel.nl.whereabouts.android.service.entity.DemoGraphicProfileUpdateRequest;
import com.taldavel.nl.whereabouts.android.service.entity.DemoGraphicProfileUpdateResponse;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.apache.http.client.ClientProtocolException;

public class DemoGraphicProfileUpdateRunnable
		extends
			WadaServiceRunnable<DemoGraphicProfileUpdateRequest, DemoGraphicProfileUpdateResponse> {

	public DemoGraphicProfileUpdateRunnable(WadaService wadaService) {
		super(wadaService);
	}

	@Override
	public DemoGraphicProfileUpdateResponse onRun(
			DemoGraphicProfileUpdateRequest msg) {

		DemoGraphicProfileUpdateResponse response = null;

		// The same profile from the request is sent to the server and later inserted locally, so
		// the stored copy matches what was sent.
		UpdateDemoGraphicProfileRequest request = new UpdateDemoGraphicProfileRequest(
				msg.getProfile());

		try {
			UpdateDemoGraphicProfileResponse updateResponse = getWadaJsonClient()
					.updateDemoGraphicProfile(request);

            // Only the first error code is checked; any value other than OK skips the local
            // insert.
            if (updateResponse.variables.getFirstError() != RequestResponseCodesType.OK) {
                response = new DemoGraphicProfileUpdateResponse(updateResponse.variables.getErrorDescription());
            }
			else {
				DemoGraphicProfileInsertCallable callable = new DemoGraphicProfileInsertCallable(
						msg.getProfile());
				// The response wraps the insert callable's return value as read from the database
				// executor.
				response = new DemoGraphicProfileUpdateResponse(
						callable.execute(m_Service.getDbExecutorService()));
			}
		} catch (ClientProtocolException e) {
			Logger.error(e);
			response = new DemoGraphicProfileUpdateResponse(e);
		} catch (HttpStatusException e) {
			Logger.error(e);
			response = new DemoGraphicProfileUpdateResponse(e);
		} catch (UnauthorizedException e) {
			Logger.error(e);
			response = new DemoGraphicProfileUpdateResponse(e);
		} catch (InternalServerException e) {
			Logger.error(e);
			// Server-side failures are reported with the generic server error string rather than
			// the exception.
			response = new DemoGraphicProfileUpdateResponse(
                    Resources.findStringById(R.string.server_error_message));
		} catch (IOException e) {
			Logger.error(e);
			// This catch follows ClientProtocolException because that class is an IOException
			// subclass.
			response = new DemoGraphicProfileUpdateResponse(Resources
					.findStringById(R.string.login_server_unavailable_error));
		} catch (ForbiddenException e) {
			Logger.error(e);
			response = new DemoGraphicProfileUpdateResponse(e);
		} catch (InterruptedException e) {
			Logger.error(e);
			response = new DemoGraphicProfileUpdateResponse(e);
		} catch (ExecutionException e) {
			Logger.error(e);
			response = new DemoGraphicProfileUpdateResponse(e);
		} catch (TimeoutException e) {
			Logger.error(e);
			response = new DemoGraphicProfileUpdateResponse(e);
		}
		// Every branch of the try and every catch assigns response, so it is set by the time it is
		// returned.
		return response;

	}
}
