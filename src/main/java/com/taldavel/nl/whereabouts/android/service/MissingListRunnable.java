/*
 * Builds the response to a request for missing entries between a from time and a to time. When the
 * device reports a network connection, it first runs a SyncService for the QUARTERMISSING and
 * QUARTER sync types. It then runs two callables on the service's database executor: one gets the
 * quarter status at the from time and one gets the grouped missing list over the whole range. Each
 * checked failure is turned into an EXCEPTION response, so the caller gets these failures back as
 * a response and not as a thrown exception.
 */
package com.taldavel.nl.whereabouts.android.service;

import com.taldavel.nl.whereabouts.android.Callable.MissingListCallable;
import com.taldavel.nl.whereabouts.android.Callable.QuarterWhereCallable;
import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.http.client.ForbiddenException;
import com.taldavel.nl.whereabouts.android.http.client.HttpStatusException;
import com.taldavel.nl.whereabouts.android.http.client.InternalServerException;
import com.taldavel.nl.whereabouts.android.http.client.UnauthorizedException;
import com.taldavel.nl.whereabouts.android.json.entity.QuarterStatusType;
import com.taldavel.nl.whereabouts.android.service.entity.MissingGroupList;
import com.taldavel.nl.whereabouts.android.service.entity.MissingListRequest;
import com.taldavel.nl.whereabouts.android.service.entity.MissingListResponse;
import com.taldavel.nl.whereabouts.android.service.entity.ResponseType;
import com.taldavel.nl.whereabouts.android.sync.SyncService;
import com.taldavel.nl.whereabouts.android.sync.SyncType;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.EnumSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.apache.http.client.ClientProtocolException;

public class MissingListRunnable extends WadaServiceRunnable<MissingListRequest, MissingListResponse>
{

    public MissingListRunnable(WadaService service)
    {
        super(service);
    }

    @Override
    public MissingListResponse onRun(MissingListRequest msg)
    {
        MissingListResponse result;
        try {

        	// The sync runs only when online. When offline, the method goes straight to the two
        	// database queries below.
        	if(isNetworkConnected()){
        		SyncService syncService = new SyncService(getWadaService(), EnumSet.of(SyncType.QUARTERMISSING, SyncType.QUARTER));
        		// isNetworkConnected() is called a second time and its value is passed to the
        		// sync. The sync gets only the request's to time, not the from time.
        		syncService.execute(msg.getToTime(),isNetworkConnected());
        	}
        	MissingListCallable missingListCallable = new MissingListCallable(msg.getFromTime(), msg.getToTime());
        	QuarterWhereCallable quarterWhereCallable = new QuarterWhereCallable(msg.getFromTime());
        	
        	// The quarter status depends only on the from time. It is fetched before the missing
        	// list, and both results are needed to build a successful response.
        	QuarterStatusType quarterStatusType = quarterWhereCallable.execute(m_Service.getDbExecutorService());

            MissingGroupList missingList = missingListCallable.execute(getWadaService().getDbExecutorService()); 

            result = new MissingListResponse(missingList,quarterStatusType);

		} catch (InterruptedException e) {
			result = new MissingListResponse(ResponseType.EXCEPTION, e.getMessage());
		} catch (ExecutionException e) {
			result = new MissingListResponse(ResponseType.EXCEPTION, e.getMessage());
		} catch (TimeoutException e1) {
			result = new MissingListResponse(ResponseType.EXCEPTION, e1.getMessage());
		}
        
		catch (ClientProtocolException e) {
			// ClientProtocolException and UnknownHostException both extend IOException, so Java
			// requires them to be caught before the IOException branch. These two keep their own
			// message, while any other IOException is reported with the localized
			// server-unavailable text.
			result = new MissingListResponse(ResponseType.EXCEPTION, e.getMessage());
		} catch (UnknownHostException e) {
			result = new MissingListResponse(ResponseType.EXCEPTION, e.getMessage());
		}  catch (IOException e1) {
			result = new MissingListResponse(ResponseType.EXCEPTION, Resources.findStringById(R.string.login_server_unavailable_error));
			
		} catch (HttpStatusException e1) {
			result = new MissingListResponse(ResponseType.EXCEPTION, e1.getMessage());
		} catch (UnauthorizedException e1) {
			result = new MissingListResponse(ResponseType.EXCEPTION, e1.getMessage());
		} catch (ForbiddenException e1) {
			result = new MissingListResponse(ResponseType.EXCEPTION, e1.getMessage());
		} catch (InternalServerException e1) {
			// An InternalServerException's own message is dropped here, and the generic localized
			// server error string is reported in its place.
			result = new MissingListResponse(ResponseType.EXCEPTION, Resources.findStringById(R.string.server_error_message));
		} 

        return result;
    }

}
