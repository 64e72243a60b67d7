/*
 * Brings the local address book in line with the server, choosing between a full download and an
 * incremental sync by whether a last-synchronisation timestamp is stored under the address key.
 * With no stored value it fetches the whole address book and hands it to an insert task. Otherwise
 * it sends the stored timestamp and hands the returned changes and the server's synchronization
 * timestamp to an update task. Both database tasks run on the service's database executor, and
 * HTTP and I/O failures from the JSON client are not caught here, so they reach the caller of all.
 */
package com.taldavel.nl.whereabouts.android.sync;

import com.taldavel.nl.whereabouts.android.Callable.AddressListInsertCallable;
import com.taldavel.nl.whereabouts.android.Callable.AddressListUpdateCallable;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.KeystoreMemoryDB;
import com.taldavel.nl.whereabouts.android.database.sqlite.entity.KeyValue;
import com.taldavel.nl.whereabouts.android.http.client.ForbiddenException;
import com.taldavel.nl.whereabouts.android.http.client.HttpStatusException;
import com.taldavel.nl.whereabouts.android.http.client.InternalServerException;
import com.taldavel.nl.whereabouts.android.http.client.UnauthorizedException;
import com.taldavel.nl.whereabouts.android.json.entity.GetAddressBookRequest;
import com.taldavel.nl.whereabouts.android.json.entity.GetAddressBookResponse;
import com.taldavel.nl.whereabouts.android.json.entity.SyncAddressBookRequest;
import com.taldavel.nl.whereabouts.android.json.entity.SyncAddressBookResponse;
import com.taldavel.nl.whereabouts.android.service.WadaService;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.apache.http.client.ClientProtocolException;

/*
 * In this class the address book is updated
 */
public class AddressSync extends SyncServiceBase {

	protected AddressSync(WadaService service){
		super(service);	
	}
		
	@Override
	public long  all(long from, KeystoreMemoryDB db) throws ClientProtocolException, 
														    HttpStatusException, 
														    UnauthorizedException, 
														    InternalServerException, 
														    IOException, 
														    ForbiddenException, InterruptedException, ExecutionException, TimeoutException	
	{

		// Nothing below assigns result, so every call returns 0 whatever was synced.
		long result = 0;            																		
		
		//get value of key
		KeyValue keyValue = db.get(KeyValue.Keys.ADDRESS_LAST_SYNCHRONISATIONTIMESTAMP);
		// A missing key means no address sync has been recorded yet, so the whole book is
		// requested instead of the changes.
		if(keyValue == null)
		{
			new AddressListInsertCallable(this.service.getDbExecutorService(),
					this.getAddressBook().variables.addressbook)
					.execute(this.service.getDbExecutorService());
		}
		else
		{
			// getValueAsLong turns the stored value into the timestamp sent to the server; the
			// response carries both the changed addresses and the server's synchronization
			// timestamp, and the update task receives both.
			SyncAddressBookResponse response = this.syncAddressBook(keyValue.getValueAsLong());
			
			//do what is required with the response.
			new AddressListUpdateCallable(
					response.variables.addressbook, response.variables.synchronizationtimestamp
					).execute(this.service.getDbExecutorService());
		}
		
		return result;
	}

 
	/**
	 * Asks the server for address book changes since the given timestamp through the service's
	 * JSON client; no exception is caught, so any HTTP or I/O error reaches all and its caller
	 * unchanged.
	 */
	private SyncAddressBookResponse syncAddressBook(long lastsynchronizationtimestamp) throws ClientProtocolException, 
																							  HttpStatusException, 
																							  UnauthorizedException, 
																							  InternalServerException, 
																							  IOException, 
																							  ForbiddenException
	{
		
		SyncAddressBookRequest request = new SyncAddressBookRequest(lastsynchronizationtimestamp);			
		return service.getWadaJsonClient().syncAddressBookRequest(request);
	}
	
	private GetAddressBookResponse getAddressBook() throws ClientProtocolException, 
														   HttpStatusException, 
														   UnauthorizedException, 
														   InternalServerException, 
														   IOException, 
														   ForbiddenException	{
		
		// Unlike the sync request, the full address book request is built without any timestamp.
		GetAddressBookRequest request = new GetAddressBookRequest();
		return service.getWadaJsonClient().getAddressBook(request);
	}	
}
