/*
 * Refreshes the locally stored states from the server when the keystore has no last
 * synchronisation timestamp for states, or when that timestamp is more than one full day old.
 * updateDatabase requests the states with lastModdate 0 and hands the result to StateSyncCallable,
 * which runs on the service's database executor. all returns 0 whenever it does not throw.
 */
package com.taldavel.nl.whereabouts.android.sync;

import com.taldavel.nl.whereabouts.android.Callable.StateSyncCallable;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.KeystoreMemoryDB;
import com.taldavel.nl.whereabouts.android.database.sqlite.entity.KeyValue;
import com.taldavel.nl.whereabouts.android.http.client.ForbiddenException;
import com.taldavel.nl.whereabouts.android.http.client.HttpStatusException;
import com.taldavel.nl.whereabouts.android.http.client.InternalServerException;
import com.taldavel.nl.whereabouts.android.http.client.UnauthorizedException;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateStatesRequest;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateStatesResponse;
import com.taldavel.nl.whereabouts.android.log.Logger;
import com.taldavel.nl.whereabouts.android.service.WadaService;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.apache.http.client.ClientProtocolException;
import org.joda.time.DateTime;
import org.joda.time.Days;

public class StateSync extends SyncServiceBase
{


   protected StateSync(WadaService service)
   {
      super(service);
   }

   /**
    * Holds the latest response from updateDatabase, which reads it right after assigning it.
    */
   private UpdateStatesResponse m_Response;

   /**
    * Sends lastModdate to the server; updateDatabase always passes 0.
    */
   private UpdateStatesResponse updateStates(long lastModdate) throws ClientProtocolException, HttpStatusException, UnauthorizedException, InternalServerException, IOException, ForbiddenException

   {
      UpdateStatesRequest request = new UpdateStatesRequest(lastModdate);
      return service.getWadaJsonClient().updateStates(request);
   }

   @Override
   public long all(long from, KeystoreMemoryDB db) throws ClientProtocolException, HttpStatusException, UnauthorizedException, InternalServerException, IOException, ForbiddenException, InterruptedException, ExecutionException, TimeoutException
   {

      // The stored value is read as epoch milliseconds, so a non-numeric value makes
      // Long.parseLong throw NumberFormatException.
      KeyValue keyvalue = db.get(KeyValue.Keys.STATE_LAST_SYNCHRONISATIONTIMESTAMP);
      if (keyvalue == null)
      {
         updateDatabase();

      }
      else
      {
         // Check date
         Days between = Days.daysBetween(new DateTime(Long.parseLong(keyvalue.getValue())), new DateTime(UTCDateTime.getUTCDate()));

         // daysBetween counts whole days, so a gap of one day and 23 hours gives 1 and skips the
         // refresh, while a gap of exactly two days gives 2 and triggers it.
         if (between.isGreaterThan(Days.ONE))
         {
            updateDatabase();

         }
      }
      return 0;
   }

   private void updateDatabase() throws ClientProtocolException, HttpStatusException, UnauthorizedException, InternalServerException, IOException, ForbiddenException
   {
      // Always uses 0 as lastModdate, not the stored timestamp.
      m_Response = updateStates(0);
      StateSyncCallable stateSync = new StateSyncCallable(m_Response.variables.states);

      // Executor failures are logged and swallowed here, so all returns normally even when the
      // database write did not complete.
      try
      {
         stateSync.execute(service.getDbExecutorService());
      }
      catch (InterruptedException e)
      {
         Logger.error(e);
      }
      catch (ExecutionException e)
      {
         Logger.error(e);
      }
      catch (TimeoutException e)
      {
         Logger.error(e);
      }


   }

}
