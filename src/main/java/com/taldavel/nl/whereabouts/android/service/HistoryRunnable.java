/*
 * Returns the quarter history list from the local database, refreshed from the server when the
 * network is connected. On an OK answer the server's history is inserted through the insert
 * callable on the database executor. Any other code or exception sets an error result or is
 * logged, but that value is then replaced by the local read. The select always runs, so a failed
 * refresh still returns the history stored earlier.
 */
package com.taldavel.nl.whereabouts.android.service;

import com.taldavel.nl.whereabouts.android.Callable.HistoryListInsertCallable;
import com.taldavel.nl.whereabouts.android.Callable.HistorySelectAllCallable;
import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.http.client.ForbiddenException;
import com.taldavel.nl.whereabouts.android.http.client.HttpStatusException;
import com.taldavel.nl.whereabouts.android.http.client.InternalServerException;
import com.taldavel.nl.whereabouts.android.http.client.UnauthorizedException;
import com.taldavel.nl.whereabouts.android.json.entity.GetQuarterHistoryRequest;
import com.taldavel.nl.whereabouts.android.json.entity.GetQuarterHistoryResponse;
import com.taldavel.nl.whereabouts.android.log.Logger;
import com.taldavel.nl.whereabouts.android.service.entity.HistoryRequest;
import com.taldavel.nl.whereabouts.android.service.entity.HistoryResponse;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.apache.http.client.ClientProtocolException;

public class HistoryRunnable extends
		WadaServiceRunnable<HistoryRequest, HistoryResponse> {

	public HistoryRunnable(WadaService wadaService) {
		super(wadaService);
	}

	@Override
	public HistoryResponse onRun(HistoryRequest msg) {
		HistoryResponse result;

		// When offline, the refresh is skipped and only stored history is returned.
		if (m_Service.isNetworkConnected()) {
			// The server request is built from the request's date-time.
			GetQuarterHistoryRequest request = new GetQuarterHistoryRequest(
					msg.getDateTime());

			try {
				GetQuarterHistoryResponse response = getWadaJsonClient()
						.getQuarterHistory(request);
				// Only the first error code decides whether the fetched history is stored.
				switch (response.variables.getFirstError()) {
					case OK : {
						HistoryListInsertCallable inserCallable = new HistoryListInsertCallable(response.variables.history);
						// The insert finishes before the select below, so the refreshed rows are
						// part of the returned list.
						inserCallable.execute(m_Service.getDbExecutorService());
						break;
					}
					default:
						// This error result is replaced by the local read further down.
						result = new HistoryResponse("Server error");
						break;
				}

			} catch (ClientProtocolException e) {
				result = new HistoryResponse(e);
				Logger.error(e);
			} catch (IOException e) {
				// This catch follows ClientProtocolException because that class is an IOException
				// subclass.
				result = new HistoryResponse(Resources
						.findStringById(R.string.login_server_unavailable_error));
				Logger.error(e);
			} catch (HttpStatusException e) {
				result = new HistoryResponse(e);
				Logger.error(e);
			} catch (UnauthorizedException e) {
				result = new HistoryResponse(e);
				Logger.error(e);
			} catch (ForbiddenException e) {
				result = new HistoryResponse(e);
				Logger.error(e);
			} catch (InternalServerException e) {
				result = new HistoryResponse(Resources
						.findStringById(R.string.server_error_message));
				Logger.error(e);
			} catch (InterruptedException e) {
				result = new HistoryResponse(e);
				Logger.error(e);
			} catch (ExecutionException e) {
				result = new HistoryResponse(e);
				Logger.error(e);
			} catch (TimeoutException e) {
				result = new HistoryResponse(e);
				Logger.error(e);
			}
		}

		// Runs on every path, online or not, and overwrites any result set during the refresh.
		HistorySelectAllCallable selectAllCallable = new HistorySelectAllCallable();
		try {
			result = new HistoryResponse(
					selectAllCallable.execute(getWadaService()
							.getDbExecutorService()));
		} catch (InterruptedException e) {
			// A failed local read is the only failure that reaches the caller, as a response
			// wrapping the exception.
			result = new HistoryResponse(e);
			Logger.error(e);
		} catch (ExecutionException e) {
			result = new HistoryResponse(e);
			Logger.error(e);
		} catch (TimeoutException e) {
			result = new HistoryResponse(e);
			Logger.error(e);
		}

		return result;

	}
}
