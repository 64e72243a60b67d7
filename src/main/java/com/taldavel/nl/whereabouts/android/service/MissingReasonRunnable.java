/*
 * Sends a reason for a missing quarter entry to the server, tagged with the id of one stored
 * category. All categories are loaded through CategoryAllCallable on the database executor, and
 * those whose specificcode is Competition or Training are kept. The request code then picks
 * between them: 303 uses Training and 304 uses Competition. The server's first error code gives an
 * OK response or an EXCEPTION with its description. Every exception is only logged, so any failure
 * leaves the returned response null.
 */
package com.taldavel.nl.whereabouts.android.service;

import com.taldavel.nl.whereabouts.android.Callable.CategoryAllCallable;
import com.taldavel.nl.whereabouts.android.http.client.ForbiddenException;
import com.taldavel.nl.whereabouts.android.http.client.HttpStatusException;
import com.taldavel.nl.whereabouts.android.http.client.InternalServerException;
import com.taldavel.nl.whereabouts.android.http.client.UnauthorizedException;
import com.taldavel.nl.whereabouts.android.json.entity.Category;
import com.taldavel.nl.whereabouts.android.json.entity.MissingType;
import com.taldavel.nl.whereabouts.android.json.entity.RequestResponseCodesType;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateWhereaboutsMissingReasonRequest;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateWhereaboutsMissingReasonResponse;
import com.taldavel.nl.whereabouts.android.log.Logger;
import com.taldavel.nl.whereabouts.android.service.entity.MissingReasonRequest;
import com.taldavel.nl.whereabouts.android.service.entity.MissingReasonResponse;
import com.taldavel.nl.whereabouts.android.service.entity.ResponseType;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.apache.http.client.ClientProtocolException;

public class MissingReasonRunnable extends WadaServiceRunnable<MissingReasonRequest, MissingReasonResponse>
{

    public MissingReasonRunnable(WadaService service)
    {
        super(service);
    }

    @Override
    public MissingReasonResponse onRun(MissingReasonRequest msg)
    {
        // result stays null unless the switch below is reached. An exception thrown anywhere
        // before that point makes the method return null.
        MissingReasonResponse result = null;
    	try {
    		Category catCompetition = null;
    		Category catRegular = null;
    		UpdateWhereaboutsMissingReasonRequest request = null;
			CategoryAllCallable categoryAll = new CategoryAllCallable();
			List<Category> categoryList = categoryAll.execute(m_Service.getDbExecutorService());
			// The scan checks every category. If several share a specificcode, the last match
			// wins, and a code that never appears leaves its variable null.
			for (int index = 0; index < categoryList.size(); index++) {
				Category cat = categoryList.get(index);
				if(cat.specificcode.equals("Competition"))
					catCompetition = cat;
				if(cat.specificcode.equals("Training"))
					catRegular = cat;
			}
			// For example, code 303 with a stored Training category of id 7 builds a request with
			// MissingType.QUARTER, id 7 and the given reason. A code other than 303 or 304 leaves
			// request null when it reaches the client call.
			if(msg.getCode() == 303)
				request = new UpdateWhereaboutsMissingReasonRequest(msg.getTimeStamp(), MissingType.QUARTER, catRegular.id, msg.getReason()); 
			if(msg.getCode() == 304)
				request = new UpdateWhereaboutsMissingReasonRequest(msg.getTimeStamp(), MissingType.QUARTER, catCompetition.id, msg.getReason()); 

			
			UpdateWhereaboutsMissingReasonResponse response = getWadaJsonClient().updateWhereaboutsMissingReason(request);
			RequestResponseCodesType error = response.variables.getFirstError() ;
			
			/*
			 * Set the result based on the error/statuscode received from the server.
			 */
			switch(error) {
				// A success carries an empty message, not null.
				case OK:
					result= new MissingReasonResponse(ResponseType.OK,"");
					break;
				default:
					result = new MissingReasonResponse(ResponseType.EXCEPTION, response.variables.getErrorDescription());
					break;
					
			}
		} catch (ClientProtocolException e) {
			// ClientProtocolException comes before IOException because it extends it. None of
			// these branches sets result, so each one returns null after logging.
			Logger.error(e);
		} catch (IOException e) {
			Logger.error(e);
		} catch (HttpStatusException e) {
			Logger.error(e);
		} catch (UnauthorizedException e) {
			Logger.error(e);
		} catch (ForbiddenException e) {
			Logger.error(e);
		} catch (InternalServerException e) {
			Logger.error(e);
		} catch (InterruptedException e) {
			Logger.error(e);
		} catch (ExecutionException e) {
			Logger.error(e);
		} catch (TimeoutException e) {
			Logger.error(e);
		}
		 catch (Exception e) {
			// The catch-all also catches unchecked failures, such as a NullPointerException when
			// the selected category was not found. Those are logged and end in a null result
			// instead of propagating.
			Logger.error(e);
		}
        // A null return means the call failed and nothing was reported by the server. Callers must
        // check for it.
        return result;
    }

}
