/*
 * Runs a chosen set of synchronisers and returns the entry synchronisation timestamp. The
 * constructor creates one synchroniser for each requested SyncType, in a fixed order. When the
 * network is up, execute loads the keystore once and passes it, with the same datetime, to each
 * synchroniser in turn. It then reads the entry date window for that datetime and returns its
 * timestamp. An UnauthorizedException leads to a new login using the stored username and password.
 */
package com.taldavel.nl.whereabouts.android.sync;

import android.content.Context;

import com.taldavel.nl.whereabouts.android.Callable.EntryTimeWindowCallable;
import com.taldavel.nl.whereabouts.android.Callable.KeystoreListCallable;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.KeystoreDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.KeystoreMemoryDB;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.UserDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.entity.EntryDateWindow;
import com.taldavel.nl.whereabouts.android.database.sqlite.entity.KeyValue;
import com.taldavel.nl.whereabouts.android.database.sqlite.entity.User;
import com.taldavel.nl.whereabouts.android.http.client.ForbiddenException;
import com.taldavel.nl.whereabouts.android.http.client.HttpStatusException;
import com.taldavel.nl.whereabouts.android.http.client.InternalServerException;
import com.taldavel.nl.whereabouts.android.http.client.UnauthorizedException;
import com.taldavel.nl.whereabouts.android.json.entity.LoginRequest;
import com.taldavel.nl.whereabouts.android.json.entity.LoginResponse;
import com.taldavel.nl.whereabouts.android.log.Logger;
import com.taldavel.nl.whereabouts.android.service.WadaService;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.apache.http.client.ClientProtocolException;

public class SyncService
{
   /**
    * The order of the checks below fixes the run order: languages, country, category, state,
    * address, entry, missing, quarter and then quarter missing.
    */
   private List<SyncServiceBase> m_ServiceList = new ArrayList<SyncServiceBase>();
   private WadaService m_Service;

   /**
    * An empty set yields no synchronisers, so execute only reads the entry window.
    */
   public SyncService(final WadaService service, EnumSet<SyncType> syncTypes)
   {
      m_Service = service;
      if (syncTypes.contains(SyncType.LANGUAGES))
      {
         m_ServiceList.add(new LanguagesSync(service));
      }
      if (syncTypes.contains(SyncType.COUNTRY))
      {
         m_ServiceList.add(new CountrySync(service));
      }
      if (syncTypes.contains(SyncType.CATEGORY))
      {
         m_ServiceList.add(new CategorySync(m_Service));
      }
      if (syncTypes.contains(SyncType.STATE))
      {
         m_ServiceList.add(new StateSync(service));
      }
      if (syncTypes.contains(SyncType.ADDRESS))
      {
         m_ServiceList.add(new AddressSync(service));
      }
      if (syncTypes.contains(SyncType.ENTRY))
      {
         m_ServiceList.add(new EntrySync(m_Service));
      }
      if (syncTypes.contains(SyncType.MISSING))
      {
         m_ServiceList.add(new MissingSync(m_Service));
      }
      if (syncTypes.contains(SyncType.QUARTER))
      {
         m_ServiceList.add(new QuarterSync(m_Service));
      }
      if (syncTypes.contains(SyncType.QUARTERMISSING))
      {
         m_ServiceList.add(new QuarterMissingSync(m_Service));
      }
      
   }


   /**
    * Executes the syncing job.
    * 
    * @return The timestamp as a Unix timestamp from which the next sync job can start.
    * @throws ClientProtocolException
    * @throws UnknownHostException 
    * @throws IOException
    * @throws HttpStatusException
    * @throws UnauthorizedException
    * @throws ForbiddenException 
    * @throws InternalServerException 
    */
   public long execute(long datetime, boolean isNetworkConnected) throws ClientProtocolException, UnknownHostException, IOException, HttpStatusException, UnauthorizedException, ForbiddenException, InternalServerException   
   {
      // Stays 0 when the window is missing or when any caught exception ends the try block,
      // because the assignment is its last step.
      long synchronisationTimestamp = 0;
      try
      {
         // When offline, no keystore is loaded and no synchroniser runs, but the stored entry
         // window is still read.
         if (isNetworkConnected)
         {
            // Load the keystore used by the synchronisers
            KeystoreListCallable keystoreListCallable = new KeystoreListCallable();
            // One keystore is loaded and shared by all synchronisers in this run.
            KeystoreMemoryDB db = keystoreListCallable.execute(m_Service.getDbExecutorService());


            // Execute the synchronisers in list order
            for (SyncServiceBase service : m_ServiceList)
            {
               // The value returned by all is ignored. If one synchroniser throws, the ones after
               // it are skipped for this run.
               service.all(datetime, db);
            }
         }

         //get last entry synch timestamp
         EntryTimeWindowCallable entryTimeWindowTaskcallable = new EntryTimeWindowCallable(datetime);
         EntryDateWindow entryDateWindow = entryTimeWindowTaskcallable.execute(m_Service.getDbExecutorService());
         // A null window leaves the result at 0.
         if (entryDateWindow != null)
         {
            synchronisationTimestamp = entryDateWindow.getSynchronisationTimestamp();
         }

      }
      catch (InterruptedException e)
      {
         // These executor exceptions are logged, and execute then returns 0.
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
      catch (UnauthorizedException e)
      {

         //reauthentication
         //get credendials
         UserDataSource userDs = new UserDataSource();
         // Both data sources are closed before the login request, so they are not held open during
         // network access.
         User user = userDs.getUser();
         KeystoreDataSource keystoreDs = new KeystoreDataSource();
         KeyValue keyValue = keystoreDs.where(KeyValue.Keys.PASSWORD);
         userDs.close();
         keystoreDs.close();

         // Logs in again with the stored username and password, sending the current culture as a
         // language tag.
         LoginRequest loginRequest = new LoginRequest(user.getUsername(), keyValue.getValue(),
               WhereAboutsApplication.getCultureInfo().toLanguageTag());
         LoginResponse loginResponse = m_Service.getWadaJsonClient().login(loginRequest);
         // Only OK sets the application's login flag. Any other result changes nothing, and either
         // way execute returns 0.
         switch (loginResponse.variables.getFirstError())
         {

            case OK:
               WhereAboutsApplication.getInstance().setUserLogin(true);
               break;

            default:
         }

      }

      return synchronisationTimestamp;

   }

   /**
    * Provides the base context of the WadaService that owns this run.
    */
   protected Context getContext()
   {
      return m_Service.getBaseContext();
   }

}
