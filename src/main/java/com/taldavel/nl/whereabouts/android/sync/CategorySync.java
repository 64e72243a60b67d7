/*
 * Refreshes the local category list from the server at most once per elapsed whole day, using the
 * timestamp stored under the category key in the key-value store. When that key is missing, or at
 * least one full day lies between it and the current UTC time, updateDatabase requests the
 * categories and passes them to a sync task on the service's database executor. Otherwise no
 * request is made, and all returns 0 in every case.
 */
package com.taldavel.nl.whereabouts.android.sync;

import com.taldavel.nl.whereabouts.android.Callable.CategorySyncCallable;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.KeystoreMemoryDB;
import com.taldavel.nl.whereabouts.android.database.sqlite.entity.KeyValue;
import com.taldavel.nl.whereabouts.android.http.client.ForbiddenException;
import com.taldavel.nl.whereabouts.android.http.client.HttpStatusException;
import com.taldavel.nl.whereabouts.android.http.client.InternalServerException;
import com.taldavel.nl.whereabouts.android.http.client.UnauthorizedException;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateWhereaboutCategoriesRequest;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateWhereaboutCategoriesResponse;
import com.taldavel.nl.whereabouts.android.service.WadaService;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.apache.http.client.ClientProtocolException;
import org.joda.time.DateTime;
import org.joda.time.Days;

/*
 * In this class categories are synced with the use of the updateWhereboutCategories request.
 * The categories are updated when the last update is more than a day old. A timestamp of the
 * last update is read from the keyvalues database.
 */
public class CategorySync extends SyncServiceBase {

	/**
	 * Holds the response of the most recent category request and keeps it after updateDatabase
	 * returns; it stays null until the first update.
	 */
	UpdateWhereaboutCategoriesResponse m_response = null;
	
	public CategorySync(WadaService service) {
		super(service);
	}

	@Override
	public long all(long from, KeystoreMemoryDB db) throws ClientProtocolException, 
														   HttpStatusException, 
														   UnauthorizedException, 
														   InternalServerException, 
														   IOException, 
														   ForbiddenException, InterruptedException, ExecutionException, TimeoutException {
		
		//get value of key
		KeyValue keyValue = db.get(KeyValue.Keys.CATEGORY_LAST_SYNCHRONISATIONTIMESTAMP);		
		if(keyValue == null)
		{
			this.updateDatabase();
		}
		else
		{
			// The stored value must be epoch milliseconds as a decimal string, since a non-numeric
			// value makes Long.parseLong throw NumberFormatException. daysBetween counts whole
			// days only, so a value stored 30 hours ago gives 1 and an update, while one stored 20
			// hours ago gives 0 and none.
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
										 ForbiddenException, InterruptedException, ExecutionException, TimeoutException
	{
		// 0 is passed as the last modification date, so the request never depends on the stored
		// timestamp.
		m_response = this.send(0);
		// The task is built from the response's category list and run on the shared database
		// executor; interruption, execution and timeout failures of that run propagate out of all.
		CategorySyncCallable categorySync =  new CategorySyncCallable(this.m_response.variables.categories);
		categorySync.execute(this.service.getDbExecutorService());
	}
	
	
	private UpdateWhereaboutCategoriesResponse send(long lastmoddate) throws ClientProtocolException,
																			 HttpStatusException, 
																			 UnauthorizedException, 
																			 InternalServerException, 
																			 IOException, 
																			 ForbiddenException
	{
		UpdateWhereaboutCategoriesRequest request = new UpdateWhereaboutCategoriesRequest(lastmoddate);
		return service.getWadaJsonClient().updateWhereAboutCategories(request);
	}

	

}
