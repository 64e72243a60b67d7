/*
 * Builds the home-screen answer for a requested date. It first gets a synchronisation timestamp: a
 * full sync when the network is up, or the stored entry date window when it is not. It then loads
 * that date's entries and its quarter's status from the local database. All database reads run as
 * callables on the service's database executor. Listed network, HTTP and concurrency failures are
 * caught and turned into an error HomeResponse instead of being thrown.
 */
package com.taldavel.nl.whereabouts.android.service;

import com.taldavel.nl.whereabouts.android.Callable.EntryTimeWindowCallable;
import com.taldavel.nl.whereabouts.android.Callable.EntryTimeslotsCallable;
import com.taldavel.nl.whereabouts.android.Callable.QuarterWhereCallable;
import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.core.QuarterCalculator;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.database.sqlite.entity.EntryDateWindow;
import com.taldavel.nl.whereabouts.android.http.client.ForbiddenException;
import com.taldavel.nl.whereabouts.android.http.client.HttpStatusException;
import com.taldavel.nl.whereabouts.android.http.client.InternalServerException;
import com.taldavel.nl.whereabouts.android.http.client.UnauthorizedException;
import com.taldavel.nl.whereabouts.android.json.entity.Entry;
import com.taldavel.nl.whereabouts.android.json.entity.QuarterStatusType;
import com.taldavel.nl.whereabouts.android.log.Logger;
import com.taldavel.nl.whereabouts.android.service.entity.HomeRequest;
import com.taldavel.nl.whereabouts.android.service.entity.HomeResponse;
import com.taldavel.nl.whereabouts.android.sync.SyncService;
import com.taldavel.nl.whereabouts.android.sync.SyncType;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.apache.http.client.ClientProtocolException;

public class HomeRunnable extends WadaServiceRunnable<HomeRequest, HomeResponse> {

	public HomeRunnable(WadaService service) {
		super(service);
	}

	@Override
	public HomeResponse onRun(HomeRequest msg) {
		HomeResponse result = null;

		try {
			// Stays 0 when offline and no stored date window exists for the date, so the response
			// then carries 0 as its timestamp.
			long synchronisationTimestamp = 0;

			if (isNetworkConnected()) {
				SyncService syncService = new SyncService(
						this.getWadaService(), SyncType.ALL());
				// Connectivity is checked again here and the result passed to the sync; the
				// returned timestamp becomes the response's synchronisation time.
				synchronisationTimestamp = syncService.execute(
						msg.getDateMilliseconds(), this.isNetworkConnected());
			} else {
				EntryTimeWindowCallable entryTimeWindowCallable = new EntryTimeWindowCallable(
						msg.getDateMilliseconds());
				EntryDateWindow entryDateWindow = entryTimeWindowCallable
						.execute(m_Service.getDbExecutorService());

				if (entryDateWindow != null) {
					synchronisationTimestamp = entryDateWindow
							.getSynchronisationTimestamp();
				}
			}

			// Get the entries
			EntryTimeslotsCallable entryTimeCallable = new EntryTimeslotsCallable(
					msg.getDateMilliseconds(), msg.getSize());
			// Read only after the sync branch has returned, so the local data is queried once any
			// sync is done.
			List<Entry> entries = entryTimeCallable
					.execute(m_Service.getDbExecutorService());

			// 1. Calculate the quarter of the requested date
			QuarterCalculator quarterCal = new QuarterCalculator(
					msg.getDateMilliseconds());

			// 2. Get the quarter where from the entry database based on the
			// calculated quarter.
			QuarterWhereCallable quarterWhereCallable = new QuarterWhereCallable(
					quarterCal.getFrom().getTimeInMillis());
			// The quarter is looked up by its start instant, getFrom() in milliseconds, not by the
			// requested date itself.
			QuarterStatusType quarterStatusType = quarterWhereCallable
					.execute(m_Service.getDbExecutorService());

			result = new HomeResponse(msg.getType(), entries,
					quarterStatusType, synchronisationTimestamp);

		} catch (ClientProtocolException e) {
			// ClientProtocolException is a subclass of IOException, so this catch must stay ahead
			// of the IOException one or the code would not compile.
			result = new HomeResponse(e);
			Logger.error(e);
		} catch (IOException e) {
			// Any other I/O failure is reported with the localized server-unavailable text rather
			// than the exception.
			result = new HomeResponse(Resources.findStringById(R.string.login_server_unavailable_error));
			Logger.error(e);
		} catch (HttpStatusException e) {
			result = new HomeResponse(e);
			Logger.error(e);
		} catch (UnauthorizedException e) {
			result = new HomeResponse(e);
			Logger.error(e);
		} catch (ForbiddenException e) {
			result = new HomeResponse(e);
			Logger.error(e);
		} catch (InternalServerException e) {
			// Internal server errors likewise get a localized message; the other failures hand the
			// exception object itself to HomeResponse.
			result = new HomeResponse(Resources.findStringById(R.string.server_error_message));
			Logger.error(e);
		} catch (InterruptedException e) {
			result = new HomeResponse(e);
			Logger.error(e);
		} catch (ExecutionException e) {
			result = new HomeResponse(e);
			Logger.error(e);
		} catch (TimeoutException e) {
			result = new HomeResponse(e);
			Logger.error(e);
		}

		// Each catch assigns result, but unchecked exceptions are not caught and propagate to the
		// caller.
		return result;
	}

}
