/*
 * Returns the demographic profile held in the local database, first refreshing it from the server
 * when the network is connected. In that refresh step the server's profile is stored only when the
 * first error code is OK, using the insert callable on the database executor. Failures in the
 * refresh step are logged and do not stop the local read. The select that follows always runs, and
 * its outcome alone decides the response.
 */
package com.taldavel.nl.whereabouts.android.service;

import com.taldavel.nl.whereabouts.android.Callable.DemoGraphicProfileInsertCallable;
import com.taldavel.nl.whereabouts.android.Callable.DemoGraphicProfileSelectCallable;
import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.http.client.ForbiddenException;
import com.taldavel.nl.whereabouts.android.http.client.HttpStatusException;
import com.taldavel.nl.whereabouts.android.http.client.InternalServerException;
import com.taldavel.nl.whereabouts.android.http.client.UnauthorizedException;
import com.taldavel.nl.whereabouts.android.json.entity.GetDemoGraphicProfileRequest;
import com.taldavel.nl.whereabouts.android.json.entity.GetDemoGraphicProfileResponse;
import com.taldavel.nl.whereabouts.android.json.entity.RequestResponseCodesType;
import com.taldavel.nl.whereabouts.android.log.Logger;
import com.taldavel.nl.whereabouts.android.service.entity.DemoGraphicProfileGetRequest;
import com.taldavel.nl.whereabouts.android.service.entity.DemoGraphicProfileGetResponse;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.apache.http.client.ClientProtocolException;

public class DemoGraphicProfileGetRunnable extends
		WadaServiceRunnable<DemoGraphicProfileGetRequest, DemoGraphicProfileGetResponse> {

	public DemoGraphicProfileGetRunnable(WadaService wadaService) {
		super(wadaService);
	}

	@Override
	public DemoGraphicProfileGetResponse onRun(DemoGraphicProfileGetRequest msg) {

		// When offline, the server step is skipped and the stored profile is returned unchanged.
		if (m_Service.isNetworkConnected()) {
			try {
				GetDemoGraphicProfileRequest request = new GetDemoGraphicProfileRequest();
				GetDemoGraphicProfileResponse response = getWadaJsonClient()
						.getDemoGraphicProfile(request);
				// The insert callable is built before the error code is checked but is only
				// executed when the code is OK.
				DemoGraphicProfileInsertCallable callable = new DemoGraphicProfileInsertCallable(
						response.variables.demographicprofile);
				new DemoGraphicProfileGetResponse(
						response.variables.demographicprofile);
				// The fetched profile is written before the local read below, so a successful
				// refresh is what gets returned. An error answer keeps the stored profile.
				if (response.variables.getFirstError() == RequestResponseCodesType.OK)
					callable.execute(m_Service.getDbExecutorService());
			} catch (ClientProtocolException e) {
				
				new DemoGraphicProfileGetResponse(e);
				// Failures in the server step are only logged here; the returned response still
				// comes from the local read below.
				Logger.error(e);
				
			} catch (HttpStatusException e) {
				new DemoGraphicProfileGetResponse(e);
				Logger.error(e);
			} catch (UnauthorizedException e) {
				new DemoGraphicProfileGetResponse(e);
				Logger.error(e);
			} catch (InternalServerException e) {
				new DemoGraphicProfileGetResponse(e);
				Logger.error(e);
			} catch (IOException e) {
				// This catch follows ClientProtocolException because that class is an IOException
				// subclass.
				new DemoGraphicProfileGetResponse(Resources.findStringById(R.string.login_server_unavailable_error));
				Logger.error(e);
			} catch (ForbiddenException e) {
				new DemoGraphicProfileGetResponse(e);
				Logger.error(e);
			} catch (InterruptedException e)
			{
				new DemoGraphicProfileGetResponse(Resources.findStringById(R.string.server_error_message));
				Logger.error(e);

			} catch (ExecutionException e) {
				new DemoGraphicProfileGetResponse(e);
				Logger.error(e);
			} catch (TimeoutException e) {
				new DemoGraphicProfileGetResponse(e);
				Logger.error(e);
			}

		}

		// Read the stored profile from the local database.
		DemoGraphicProfileGetResponse result = null;
		
		DemoGraphicProfileSelectCallable selectProfileCallable = new DemoGraphicProfileSelectCallable();
		try {
			// The response wraps whatever the select returns from the database executor.
			result = new DemoGraphicProfileGetResponse(
					selectProfileCallable.execute(m_Service
							.getDbExecutorService()));
		} catch (InterruptedException e) {
			// A failed local read returns a response that wraps the exception.
			result = new DemoGraphicProfileGetResponse(e);
			Logger.error(e);
		} catch (ExecutionException e) {
			result = new DemoGraphicProfileGetResponse(e);
			Logger.error(e);
		} catch (TimeoutException e) {
			result = new DemoGraphicProfileGetResponse(e);
			Logger.error(e);
		}


		// Every checked-exception path above assigns result, so the null start value does not
		// reach this return.
		return result;
	}
}
