/*
 * Downloads entries from the server page by page and stores each page locally before asking for
 * the next. A database lookup for the given start time decides the mode: a stored window leads to
 * a changes sync that starts from its synchronisation timestamp, and no window leads to a full
 * sync over the window built by EntryWindowCalculator. In both modes the server's complete flag
 * ends the loop and its nextblock value is sent with the next request. The timestamp returned by
 * the last stored page becomes the result.
 */
package com.taldavel.nl.whereabouts.android.sync;

import com.taldavel.nl.whereabouts.android.Callable.EntrySyncAllCallable;
import com.taldavel.nl.whereabouts.android.Callable.EntrySyncChangesCallable;
import com.taldavel.nl.whereabouts.android.Callable.EntryTimeWindowCallable;
import com.taldavel.nl.whereabouts.android.core.EntryWindowCalculator;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.KeystoreMemoryDB;
import com.taldavel.nl.whereabouts.android.database.sqlite.entity.EntryDateWindow;
import com.taldavel.nl.whereabouts.android.http.client.ForbiddenException;
import com.taldavel.nl.whereabouts.android.http.client.HttpStatusException;
import com.taldavel.nl.whereabouts.android.http.client.InternalServerException;
import com.taldavel.nl.whereabouts.android.http.client.UnauthorizedException;
import com.taldavel.nl.whereabouts.android.json.entity.RequestResponseCodesType;
import com.taldavel.nl.whereabouts.android.json.entity.SynchronizeAllRequest;
import com.taldavel.nl.whereabouts.android.json.entity.SynchronizeAllResponse;
import com.taldavel.nl.whereabouts.android.json.entity.SynchronizeChangesRequest;
import com.taldavel.nl.whereabouts.android.json.entity.SynchronizeChangesResponse;
import com.taldavel.nl.whereabouts.android.log.Logger;
import com.taldavel.nl.whereabouts.android.service.WadaService;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.apache.http.client.ClientProtocolException;

/*
 * In this class entries are synced. Entries are retrieved from the server. Next the entries 
 * are stored in the local database.
 */
public class EntrySync extends SyncServiceBase 
{
	
	protected EntrySync(WadaService service) 
	{		
		super(service);		
	}
				
	public long all(long from, long to, KeystoreMemoryDB db)
	{
		return 0;
				
	}

	@Override
	public long all(long from, KeystoreMemoryDB db) throws ClientProtocolException,
														  HttpStatusException, 
														  UnauthorizedException, 
														  InternalServerException, 
														  IOException,
														  ForbiddenException																											
	{
		// Stays 0 if no page gets stored, and 0 is then what the caller receives.
		long synchronisationTimestamp = 0;
		
		// Only the full-sync branch reads the calculator's from and to.
		EntryWindowCalculator cal = new EntryWindowCalculator(from);			
		boolean bNext = true;
		// Starting at 0 makes a full sync ask for the first page; the changes branch replaces it
		// with the stored timestamp before its first request.
		long nextblock = 0;		
		
		EntryTimeWindowCallable entryTimeWindowTaskcallable = new EntryTimeWindowCallable(from);
		EntryDateWindow entryDateWindow;
		try 
		{  
			// A stored window for from means entries were synced before, so only changes are
			// fetched; null means a full download.
			entryDateWindow = entryTimeWindowTaskcallable.execute(this.service.getDbExecutorService());
			if(entryDateWindow != null)
			{
				nextblock = entryDateWindow.getSynchronisationTimestamp();   
				
				while(bNext)
				{  
					// Example: pages answering complete false, false, true cause three requests
					// and three stores, and the timestamp from the third store is returned.
					SynchronizeChangesResponse syncChangeResponse = this.synchronizeChanges(nextblock);
	
					if(syncChangeResponse.variables.complete)
					{
						bNext = false;
					}
					else
					{
						bNext = true;
					}
											
					nextblock = syncChangeResponse.variables.nextblock;
					
					// A non-OK code is only logged, and the response is still stored below, so an
					// error code does not stop the loop.
					if(syncChangeResponse.variables.getFirstError() != RequestResponseCodesType.OK)
					{
						Logger.error(syncChangeResponse.variables.getErrorDescription());					
					}
											
					EntrySyncChangesCallable entrySyncChangesCallable 
							= new EntrySyncChangesCallable(syncChangeResponse, entryDateWindow);											
					// Each page is stored before the next request, and the timestamp it returns
					// replaces the previous one.
					synchronisationTimestamp = entrySyncChangesCallable.execute(this.service.getDbExecutorService());
					
				}	
			}
			else
			{
				while(bNext)
				{  
					SynchronizeAllResponse syncAllResponse = 
							this.SynchronizeAll(  				
										 cal.getFrom(), 
										 cal.getTo(),  
										 nextblock
										);										 
					
					if(syncAllResponse.variables.getFirstError() != RequestResponseCodesType.OK)
					{
						Logger.error(syncAllResponse.variables.getErrorDescription());					
					}				
					
					if(syncAllResponse.variables.complete)
					{
						bNext = false;
					}
					else
					{
						bNext = true;
					}
					
					nextblock = syncAllResponse.variables.nextblock;  
					// The full-sync task gets the original from value rather than the calculator's
					// window.
					EntrySyncAllCallable entrySyncAllCallable  = new EntrySyncAllCallable(syncAllResponse, from); 
					synchronisationTimestamp = entrySyncAllCallable.execute(this.service.getDbExecutorService());					
				}			
			}
						
		}
		catch (InterruptedException ex) { Logger.error(ex); } 
		catch (ExecutionException ex) { Logger.error(ex); } 
		catch (TimeoutException ex) { Logger.error(ex); }
		
		// Interruption, execution and timeout failures of the database tasks are caught and logged
		// above, so a sync cut off after some pages returns the last timestamp reached. HTTP and
		// I/O failures are not caught and leave the method without a return value.
		return synchronisationTimestamp;
	}
	
	
	/**
	 * Sends the window bounds and the page marker; nextblok is 0 for the first page and the
	 * previous response's nextblock after that.
	 */
	private SynchronizeAllResponse SynchronizeAll( 
			   									   long from, 													  
			   									   long to, 
			   									   long nextblok 
			   									 ) throws ClientProtocolException,  
			   											  	  IOException,
			   											  	  HttpStatusException, 
			   											  	  UnauthorizedException, 
			   											  	  ForbiddenException, InternalServerException
	{
					
		SynchronizeAllRequest syncAllrequest = new SynchronizeAllRequest(from, to, nextblok);	
		return this.service.getWadaJsonClient().SynchronizeAll(syncAllrequest);
		
	}
	
	/**
	 * lastTimestap receives the stored window timestamp on the first call and the server's
	 * nextblock on every later call.
	 */
	private SynchronizeChangesResponse synchronizeChanges(long lastTimestap) throws ClientProtocolException,
																					UnknownHostException,
																					IOException, 
																					HttpStatusException, 
																					UnauthorizedException, 
																					ForbiddenException, 
																					InternalServerException 
	{
				
		SynchronizeChangesRequest request = 
							new SynchronizeChangesRequest(lastTimestap);
		
		return this.service.getWadaJsonClient().SynchronizeChanges(request);
		
	}
		 
}
