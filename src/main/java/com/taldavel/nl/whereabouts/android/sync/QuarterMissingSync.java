/*
 * Downloads the missing records for the quarter containing a given time and replaces the locally
 * stored ones with them. all asks QuarterCalculator for the quarter bounds, fetches through the
 * service's JSON client, then, inside one transaction, calls delete on the data source and writes
 * each item after calEndDate has set its end date. all returns 0 whenever it does not throw.
 */
package com.taldavel.nl.whereabouts.android.sync;

import com.taldavel.nl.whereabouts.android.core.Check;
import com.taldavel.nl.whereabouts.android.core.QuarterCalculator;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.KeystoreMemoryDB;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.MissingDataSource;
import com.taldavel.nl.whereabouts.android.http.client.ForbiddenException;
import com.taldavel.nl.whereabouts.android.http.client.HttpStatusException;
import com.taldavel.nl.whereabouts.android.http.client.InternalServerException;
import com.taldavel.nl.whereabouts.android.http.client.UnauthorizedException;
import com.taldavel.nl.whereabouts.android.json.entity.GetMissingRequest;
import com.taldavel.nl.whereabouts.android.json.entity.GetMissingResponse;
import com.taldavel.nl.whereabouts.android.json.entity.Missing;
import com.taldavel.nl.whereabouts.android.service.WadaService;

import java.io.IOException;
import java.util.Calendar;

import org.apache.http.client.ClientProtocolException;

public class QuarterMissingSync extends SyncServiceBase
{

   protected QuarterMissingSync(WadaService service)
   {
      super(service);
   }

   @Override
   public long all(long from, KeystoreMemoryDB db) throws ClientProtocolException, HttpStatusException, UnauthorizedException, InternalServerException, IOException, ForbiddenException
   {
      // The request spans getFrom to getTo of the quarter that contains the UTC time from.
      QuarterCalculator calQ = new QuarterCalculator(UTCDateTime.getUTCCalendar(from));
      GetMissingRequest request = new GetMissingRequest(calQ.getFrom().getTimeInMillis(), calQ.getTo().getTimeInMillis());
      GetMissingResponse response = service.getWadaJsonClient().getMissings(request);
      MissingDataSource ds = new MissingDataSource();
      // close is in its own outer finally, so it runs even if beginTransaction throws.
      try
      {
         ds.beginTransaction();
         try
         {
            ds.delete();
            // With no items in the response the loop does nothing, yet the delete above has
            // already run.
            for (Missing item : Check.emptyIfNull(response.variables.missing))
            {
               // The end date must be filled in before the row is written.
               calEndDate(item);
               ds.updateOrinsert(item);
            }
            ds.setTransactionSuccessful();
         }
         finally
         {
            // endTransaction runs after every begun transaction, also when the delete or a write
            // throws and setTransactionSuccessful was skipped.
            ds.endTransaction();
         }
      }
      finally
      {
         ds.close();
      }
      return 0L;
   }

   
   /**
    * Sets endDate from type: DAY keeps timestamp, WEEK adds six days, MONTH moves to the month's
    * last day, QUARTER uses QuarterCalculator's getTo. Because the calendar is UTC, a WEEK at
    * 00:00 on day 1 ends at exactly 00:00 on day 7.
    */
   private void calEndDate(Missing missing)
   {
      switch (missing.type)
      {
         case DAY:
            missing.endDate = missing.timestamp;
            break;
            
         case WEEK:
            Calendar cal = UTCDateTime.getUTCCalendar(missing.timestamp);
            cal.add(Calendar.DAY_OF_MONTH, 6);
            missing.endDate = cal.getTimeInMillis();
            break;

         case MONTH:
            cal = UTCDateTime.getUTCCalendar(missing.timestamp);
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
            missing.endDate = cal.getTimeInMillis();
            break;
            
         case QUARTER:
            QuarterCalculator quarterCal = new QuarterCalculator(missing.timestamp);
            missing.endDate = quarterCal.getTo().getTimeInMillis();
            break;
            
         // Any other type leaves endDate as it was.
         default:
            
      }
   }
}
