/*
 * Fetches the status of the quarter containing a given time and, when the response's first error
 * is OK, stores it locally as a Quarter keyed by the quarter's start. The write runs through
 * QuarterUpdateInsertCallable on the service's database executor. Any other first error leaves
 * local data unchanged. all returns 0 whenever it does not throw.
 */
package com.taldavel.nl.whereabouts.android.sync;

import com.taldavel.nl.whereabouts.android.Callable.QuarterUpdateInsertCallable;
import com.taldavel.nl.whereabouts.android.core.QuarterCalculator;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.KeystoreMemoryDB;
import com.taldavel.nl.whereabouts.android.database.sqlite.entity.Quarter;
import com.taldavel.nl.whereabouts.android.http.client.ForbiddenException;
import com.taldavel.nl.whereabouts.android.http.client.HttpStatusException;
import com.taldavel.nl.whereabouts.android.http.client.InternalServerException;
import com.taldavel.nl.whereabouts.android.http.client.UnauthorizedException;
import com.taldavel.nl.whereabouts.android.json.entity.GetQuarterStatusRequest;
import com.taldavel.nl.whereabouts.android.json.entity.GetQuarterStatusResponse;
import com.taldavel.nl.whereabouts.android.service.WadaService;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.apache.http.client.ClientProtocolException;

public class QuarterSync extends SyncServiceBase
{

   protected QuarterSync(WadaService service)
   {
      super(service);
   }

   @Override
   public long all(long datetime, KeystoreMemoryDB db) throws ClientProtocolException, HttpStatusException, UnauthorizedException, InternalServerException, IOException, ForbiddenException, InterruptedException, ExecutionException, TimeoutException
   {

      QuarterCalculator calculator = new QuarterCalculator(UTCDateTime.getUTCCalendar(datetime));
      // The quarter is identified to the server only by its start time in milliseconds.
      GetQuarterStatusRequest request = new GetQuarterStatusRequest(calculator.getFrom().getTimeInMillis());
      GetQuarterStatusResponse response = service.getWadaJsonClient().getQuarterStatus(request);

      switch (response.variables.getFirstError())
      {
         case OK:
         {

            // The same getFrom value is used as the key, so the stored row matches the quarter
            // that was requested.
            Quarter quarter = new Quarter(calculator.getFrom().getTimeInMillis(), response.variables.status.getValue());
            QuarterUpdateInsertCallable insertCallable = new QuarterUpdateInsertCallable(quarter);
            // The interrupt, execution and timeout exceptions declared by all can come from this
            // call and are passed on to the caller.
            insertCallable.execute(service.getDbExecutorService());
         }
         break;

         // A non-OK response is ignored without raising an exception.
         default:

            break;
      }
      return 0;
   }

}
