/*
 * Refreshes the local country list from the server when no country sync timestamp is stored under
 * the country key, or when at least one whole day has passed since that timestamp. A refresh sends
 * an update countries request and passes the returned countries to an insert task on the service's
 * database executor. When the stored timestamp is less than a day old, nothing is requested. all
 * returns 0 whatever happens, and all failures propagate.
 */
package com.taldavel.nl.whereabouts.android.sync;

import com.taldavel.nl.whereabouts.android.Callable.CountryListInsertCallable;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.KeystoreMemoryDB;
import com.taldavel.nl.whereabouts.android.database.sqlite.entity.KeyValue;
import com.taldavel.nl.whereabouts.android.http.client.ForbiddenException;
import com.taldavel.nl.whereabouts.android.http.client.HttpStatusException;
import com.taldavel.nl.whereabouts.android.http.client.InternalServerException;
import com.taldavel.nl.whereabouts.android.http.client.UnauthorizedException;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateCountriesRequest;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateCountriesResponse;
import com.taldavel.nl.whereabouts.android.service.WadaService;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.apache.http.client.ClientProtocolException;
import org.joda.time.DateTime;
import org.joda.time.Days;

/*
 * In this class countries are synced with the use of updateCountries request.
 * The countries are updated when the last update is more than a day old. A timestamp of the
 * last update is read from the keyvalues database.
 */
public class CountrySync extends SyncServiceBase {

    public CountrySync(WadaService service)
    {
        super(service);
    }

    /**
     * Wraps the given modification date in a countries request and returns the parsed response of
     * the service's JSON client; HTTP and I/O errors are not caught.
     */
    private UpdateCountriesResponse updateCountries(long lastmoddate) throws ClientProtocolException,
            HttpStatusException,
            UnauthorizedException,
            InternalServerException,
            IOException,
            ForbiddenException
    {
        UpdateCountriesRequest countriesRequest = new UpdateCountriesRequest(lastmoddate);
        return this.service.getWadaJsonClient().updateCountries(countriesRequest);
    }
	
	@Override
	public long all(long from, KeystoreMemoryDB db) throws ClientProtocolException, 
															   HttpStatusException,
															   UnauthorizedException,
															   InternalServerException,
															   IOException,
															   ForbiddenException, InterruptedException, ExecutionException, TimeoutException {

		//get value of key
		KeyValue keyValue = db.get(KeyValue.Keys.COUNTRY_LAST_SYNCHRONISATIONTIMESTAMP);        
		if(keyValue == null)
		{

			this.updateDatabase();
			
		}
		else
		{			
			// The whole-day count between the stored epoch milliseconds and now in UTC decides the
			// refresh: stored at 09:00 yesterday and now 10:00 gives 1 and a refresh, while stored
			// at 11:00 yesterday gives 0 and none.
			Days d = Days.daysBetween(
					new DateTime(Long.parseLong(keyValue.getValue())),
					new DateTime(UTCDateTime.getUTCDate())
				);
						 
			if(d.isGreaterThan(Days.ZERO))
			{
				this.updateDatabase();
			}
		}


		return 0;
	}
	
	private void updateDatabase() throws ClientProtocolException, 
										 HttpStatusException, 
										 UnauthorizedException, 
										 InternalServerException, 
										 IOException, 
										 ForbiddenException, InterruptedException, ExecutionException, TimeoutException {
		// 0 is sent as the last modification date regardless of the stored timestamp.
		UpdateCountriesResponse response = this.updateCountries(0);
				    
		CountryListInsertCallable countryListInsert = new CountryListInsertCallable(
				response.variables.countries    									    				
		);
		
		// Runs the insert on the shared database executor, so interruption, execution and timeout
		// failures of that task leave all as exceptions.
		countryListInsert.execute(this.service.getDbExecutorService());
	}
	
}
