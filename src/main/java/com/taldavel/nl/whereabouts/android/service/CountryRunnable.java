/*
 * Loads every country through CountryAllCallable, blocking on the service's database executor, and
 * wraps the list in a CountryResponse. If the wait is interrupted, the task fails or it times out,
 * the error is logged and an EXCEPTION response with the exception message is returned instead.
 */
package com.taldavel.nl.whereabouts.android.service;

import com.taldavel.nl.whereabouts.android.Callable.CountryAllCallable;
import com.taldavel.nl.whereabouts.android.log.Logger;
import com.taldavel.nl.whereabouts.android.service.entity.CountryRequest;
import com.taldavel.nl.whereabouts.android.service.entity.CountryResponse;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

public class CountryRunnable extends WadaServiceRunnable<CountryRequest, CountryResponse>
{
    public CountryRunnable(WadaService wadaService) {
        super(wadaService);
    }

    @Override
    public CountryResponse onRun(CountryRequest msg)
    {
        // Every caught path assigns a new response, so the method never returns null.
        CountryResponse result = null;

        CountryAllCallable countryAll = new CountryAllCallable();
        try
        {
            // execute blocks until the database task finishes, so the response is built only from
            // a complete list.
            result = new CountryResponse(countryAll.execute(m_Service.getDbExecutorService()));
        }
        catch (InterruptedException exception)
        {
            result = new CountryResponse(CountryResponse.ResponseType.EXCEPTION, exception.getMessage());
            Logger.error(exception);
        }
        catch (ExecutionException exception)
        {
            result = new CountryResponse(CountryResponse.ResponseType.EXCEPTION, exception.getMessage());
            Logger.error(exception);
        }
        catch (TimeoutException exception)
        {
            result = new CountryResponse(CountryResponse.ResponseType.EXCEPTION, exception.getMessage());
            Logger.error(exception);
        }

        return result;
    }
}
