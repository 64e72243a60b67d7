/*
 * Builds the data for one day's view: the last synchronisation timestamp, that day's entries and
 * the status of the quarter that holds the date. With a network connection and a refresh request,
 * a full sync runs first and its return value becomes the timestamp. Otherwise the timestamp is
 * read from the stored entry window for the date. The entries and the quarter status are always
 * read from the local database on the service's database executor. Each checked failure is logged
 * and returned as an error response instead of being thrown.
 */
package com.taldavel.nl.whereabouts.android.service;

import com.taldavel.nl.whereabouts.android.Callable.DayViewCalleble;
import com.taldavel.nl.whereabouts.android.Callable.EntryTimeWindowCallable;
import com.taldavel.nl.whereabouts.android.Callable.QuarterWhereCallable;
import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.core.EntryBaseDaysList;
import com.taldavel.nl.whereabouts.android.core.QuarterCalculator;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.database.sqlite.entity.EntryDateWindow;
import com.taldavel.nl.whereabouts.android.http.client.ForbiddenException;
import com.taldavel.nl.whereabouts.android.http.client.HttpStatusException;
import com.taldavel.nl.whereabouts.android.http.client.InternalServerException;
import com.taldavel.nl.whereabouts.android.http.client.UnauthorizedException;
import com.taldavel.nl.whereabouts.android.json.entity.QuarterStatusType;
import com.taldavel.nl.whereabouts.android.log.Logger;
import com.taldavel.nl.whereabouts.android.service.entity.DayViewRequest;
import com.taldavel.nl.whereabouts.android.service.entity.DayViewResponse;
import com.taldavel.nl.whereabouts.android.service.entity.ResponseType;
import com.taldavel.nl.whereabouts.android.sync.SyncService;
import com.taldavel.nl.whereabouts.android.sync.SyncType;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.apache.http.client.ClientProtocolException;

public class DayViewRunnable extends WadaServiceRunnable<DayViewRequest, DayViewResponse> {

    public DayViewRunnable(WadaService wadaService) {
        super(wadaService);
    }

    @Override
    public DayViewResponse onRun(DayViewRequest msg) {


        DayViewResponse result;

        try {
            // Stays 0 when no sync runs and no entry window is stored for the date.
            long lastupdatedatetime = 0;

            // Both conditions must hold, so a refresh request made while offline falls back to the
            // stored timestamp.
            if (isNetworkConnected() && msg.getRefresh()) {
                SyncService syncService = new SyncService(getWadaService(), SyncType.ALL());
                // The sync's return value is used directly as the timestamp shown with the day.
                lastupdatedatetime = syncService.execute(msg.getDate(), isNetworkConnected());
            } else {
                EntryTimeWindowCallable entryCallable = new EntryTimeWindowCallable(msg.getDate());
                EntryDateWindow entryDateWindow = entryCallable.execute(getWadaService().getDbExecutorService());
                // A null window means nothing is stored for this date, so the timestamp keeps its
                // default of 0.
                if (entryDateWindow != null) {
                    lastupdatedatetime = entryDateWindow.getSynchronisationTimestamp();
                }

            }
            // The entries are read after any sync, so a refresh is reflected in the list returned.
            DayViewCalleble dayViewCalleble = new DayViewCalleble(msg.getDate());

            EntryBaseDaysList entryList = dayViewCalleble.execute(getWadaService()
                    .getDbExecutorService());

            QuarterCalculator quarterCal = new QuarterCalculator(msg.getDate());

            // The quarter status is looked up by the quarter's start time in milliseconds, taken
            // from the calculator's from date.
            QuarterWhereCallable quarterWhereCallable = new QuarterWhereCallable(quarterCal.getFrom().getTimeInMillis());
            QuarterStatusType quarterStatusType = quarterWhereCallable.execute((m_Service.getDbExecutorService()));

            // The list is narrowed to the requested date with getList(msg.getDate()) before it
            // goes into the response.
            result = new DayViewResponse(msg.getDate(), lastupdatedatetime, entryList.getList(msg.getDate()));
            result.setQuarterStatus(quarterStatusType);

        } catch (InterruptedException e) {
            result = new DayViewResponse(ResponseType.DATABASE_EXCEPTION);
            Logger.error(e);

        } catch (ExecutionException e) {
            result = new DayViewResponse(ResponseType.DATABASE_EXCEPTION);
            Logger.error(e);

        } catch (TimeoutException e) {
            result = new DayViewResponse(ResponseType.DATABASE_EXCEPTION);
            Logger.error(e);

        } catch (ClientProtocolException e) {
            result = new DayViewResponse(e);
            Logger.error(e);
        } catch (UnknownHostException e) {
            result = new DayViewResponse(e);
            Logger.error(e);
        } catch (IOException e) {
            result = new DayViewResponse(Resources
                    .findStringById(R.string.login_server_unavailable_error));
            Logger.error(e);
        } catch (HttpStatusException e) {
            result = new DayViewResponse(e);
            Logger.error(e);
        } catch (UnauthorizedException e) {
            result = new DayViewResponse(e);
            Logger.error(e);
        } catch (ForbiddenException e) {
            result = new DayViewResponse(e);
            Logger.error(e);
        } catch (InternalServerException e) {
            // Server errors are shown with the generic server error string, not the exception.
            result = new DayViewResponse(Resources.findStringById(R.string.server_error_message));
            Logger.error(e);
        }

        return result;

    }
}
