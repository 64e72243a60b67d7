/*
 * Builds the data for one calendar month view. It first asks the local database for the entry
 * window around the calculator's current date. When the device is online and either no window is
 * stored or a refresh is requested, it syncs entries, missing data, quarters and addresses from
 * the server. It then reads the month's entries and the current quarter's status from the database
 * through callables run on the service's database executor. Executor wait failures become
 * DATABASE_EXCEPTION responses, network and HTTP failures become error responses, and all of them
 * are logged.
 */
package com.taldavel.nl.whereabouts.android.service;

import com.taldavel.nl.whereabouts.android.Callable.CalendarMonthCallable;
import com.taldavel.nl.whereabouts.android.Callable.EntryTimeWindowCallable;
import com.taldavel.nl.whereabouts.android.Callable.QuarterWhereCallable;
import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.core.QuarterCalculator;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.database.sqlite.entity.EntryDateWindow;
import com.taldavel.nl.whereabouts.android.http.client.ForbiddenException;
import com.taldavel.nl.whereabouts.android.http.client.HttpStatusException;
import com.taldavel.nl.whereabouts.android.http.client.InternalServerException;
import com.taldavel.nl.whereabouts.android.http.client.UnauthorizedException;
import com.taldavel.nl.whereabouts.android.json.entity.QuarterStatusType;
import com.taldavel.nl.whereabouts.android.log.Logger;
import com.taldavel.nl.whereabouts.android.service.entity.CalendarMonthRequest;
import com.taldavel.nl.whereabouts.android.service.entity.CalendarMonthRequestType;
import com.taldavel.nl.whereabouts.android.service.entity.CalendarMonthResponse;
import com.taldavel.nl.whereabouts.android.service.entity.ResponseType;
import com.taldavel.nl.whereabouts.android.sync.SyncService;
import com.taldavel.nl.whereabouts.android.sync.SyncType;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.EnumSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.apache.http.client.ClientProtocolException;

public class CalendarMonthRunnable extends WadaServiceRunnable<CalendarMonthRequest, CalendarMonthResponse> {
	public CalendarMonthRunnable(WadaService service) {
		super(service);
	}

	@Override
	public CalendarMonthResponse onRun(CalendarMonthRequest msg) {
		CalendarMonthResponse result;
		try {
			EntryTimeWindowCallable entryTimeWindowTaskcallable
					= new EntryTimeWindowCallable(msg.getCalucator().getCurrent().getTimeInMillis());
			// A null window is enough on its own to trigger a sync when the device is online.
			EntryDateWindow entryDateWindow = entryTimeWindowTaskcallable.execute(m_Service.getDbExecutorService());
			// Offline, no sync runs, and the month is built from whatever the database already
			// holds; a REFRESH request while offline only rereads local data.
			if(isNetworkConnected() && (entryDateWindow == null
					|| msg.getRequestType() == CalendarMonthRequestType.REFRESH))
			{
				SyncService service = new SyncService(getWadaService(), EnumSet.of(SyncType.ENTRY,
						SyncType.MISSING,SyncType.QUARTER,SyncType.ADDRESS));
				// The connection state is checked again and the fresh value is passed to the sync.
				service.execute( msg.getCalucator().getCurrent().getTimeInMillis(), isNetworkConnected());
			}
			
			// Entries are read for the span from the calculator's calendar begin to the end of its
			// calendar end's day.
			CalendarMonthCallable callable = new CalendarMonthCallable(msg.getCalucator().getCalendarBegin().getTimeInMillis(),
																														  msg.getCalucator().getCalendarEnd().getTimeInMillis() + 24 * 60 * 60 * 1000 - 1);
			// The quarter status is taken for the quarter of the current date
			QuarterCalculator quarterCal = new QuarterCalculator(msg.getCalucator().getCurrent().getTimeInMillis());
			// The quarter status is looked up by the start of the quarter that contains the
			// current date, not by the month's range.
			QuarterWhereCallable quarterWhereCallable	= new QuarterWhereCallable(quarterCal.getFrom().getTimeInMillis());
			QuarterStatusType quarterStatusType =quarterWhereCallable.execute(m_Service.getDbExecutorService());
			// The end bound adds 86,400,000 ms (computed in int, well within range, then widened
			// to long) minus 1 to the calendar end, so a calendar end at 00:00 on the 30th reads
			// through 23:59:59.999 on the 30th.
			result = callable.execute(m_Service.getDbExecutorService());
			// The calculator and quarter status are attached to the callable's response, so the
			// caller gets the display range and quarter state together with the entries.
			result.setCalculator(msg.getCalucator());
			result.setQuarterStatus(quarterStatusType);
			
		} catch (InterruptedException e) {
			// InterruptedException, ExecutionException and TimeoutException from the executor
			// waits all map to the same DATABASE_EXCEPTION type.
			result = new CalendarMonthResponse(ResponseType.DATABASE_EXCEPTION);
			Logger.error(e);
		} catch (ExecutionException e) {
			result = new CalendarMonthResponse(ResponseType.DATABASE_EXCEPTION);
			Logger.error(e);
		} catch (TimeoutException e) {
			result = new CalendarMonthResponse(ResponseType.DATABASE_EXCEPTION);
			Logger.error(e);
		} catch (ClientProtocolException e) {
			result = new CalendarMonthResponse(e);
			Logger.error(e);
		} catch (UnknownHostException e) {
			// UnknownHostException and ClientProtocolException are subclasses of IOException
			// caught ahead of it, so they wrap the exception instead of showing the generic
			// unavailable-server text.
			result = new CalendarMonthResponse(e);
			Logger.error(e);
		} catch (IOException e) {
			result = new CalendarMonthResponse(Resources.findStringById(R.string.login_server_unavailable_error));
			Logger.error(e);
		} catch (HttpStatusException e) {
			result = new CalendarMonthResponse(e);
			Logger.error(e);
		} catch (UnauthorizedException e) {
			result = new CalendarMonthResponse(e);
			Logger.error(e);
		} catch (ForbiddenException e) {
			result = new CalendarMonthResponse(e);
			Logger.error(e);	
		} catch (InternalServerException e) {
			// Only server errors and plain I/O failures are turned into fixed localized messages;
			// the other HTTP exceptions are wrapped whole.
			result = new CalendarMonthResponse(Resources.findStringById(R.string.server_error_message));
			Logger.error(e);
		}
		return result;
	}

}
