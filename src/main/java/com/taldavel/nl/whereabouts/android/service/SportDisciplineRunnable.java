/*
 * Answers a sport discipline request with the sport profiles kept in the local database. When the
 * service reports a network connection, it first asks the server for the profiles through the JSON
 * client and, if the first error is OK, hands the returned list to an insert callable on the
 * service's database executor. Online or not, it then reads every stored profile with a select-all
 * callable and wraps the list in the response. Failures while waiting for that read are logged and
 * become an error response.
 */
package com.taldavel.nl.whereabouts.android.service;

import com.taldavel.nl.whereabouts.android.Callable.SportProfileInsertCallable;
import com.taldavel.nl.whereabouts.android.Callable.SportProfileSelectAllCallable;
import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.http.client.ForbiddenException;
import com.taldavel.nl.whereabouts.android.http.client.HttpStatusException;
import com.taldavel.nl.whereabouts.android.http.client.InternalServerException;
import com.taldavel.nl.whereabouts.android.http.client.UnauthorizedException;
import com.taldavel.nl.whereabouts.android.json.entity.GetSportprofileRequest;
import com.taldavel.nl.whereabouts.android.json.entity.GetSportprofileResponse;
import com.taldavel.nl.whereabouts.android.json.entity.RequestResponseCodesType;
import com.taldavel.nl.whereabouts.android.log.Logger;
import com.taldavel.nl.whereabouts.android.service.entity.SportDisciplineRequest;
import com.taldavel.nl.whereabouts.android.service.entity.SportDisciplineResponse;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.apache.http.client.ClientProtocolException;

public class SportDisciplineRunnable extends WadaServiceRunnable<SportDisciplineRequest, SportDisciplineResponse> {

    public SportDisciplineRunnable(WadaService service) {
        super(service);
    }

    /**
     * Runs on the service's single-thread request executor after WadaServiceRunnable.run queued
     * it, so other requests wait until it returns.
     */
    @Override
    public SportDisciplineResponse onRun(SportDisciplineRequest msg) {
        // Refresh the local sport profiles from the server when online
        if(m_Service.isNetworkConnected()){
            try {
                GetSportprofileRequest request = new GetSportprofileRequest();
                GetSportprofileResponse response = getWadaJsonClient().getSportProfile(request);
                // Only an OK first error inserts the fetched profiles; any other code leaves the
                // local table as it was.
                switch(response.variables.getFirstError()){
                    case OK:
		    		        SportProfileInsertCallable inserCallable = new SportProfileInsertCallable(response.variables.sportprofile);
                		    // Gets the same single-thread database executor as the select-all
                		    // below, so both database tasks share one thread.
                		    inserCallable.execute(m_Service.getDbExecutorService());
                		    break;
                    default:
                        new SportDisciplineResponse(Resources.findStringById(R.string.server_error_message));
                }
            } catch (ClientProtocolException e) {
                new SportDisciplineResponse(e);
                Logger.error(e);
            } catch (HttpStatusException e) {
                new SportDisciplineResponse(e);
                Logger.error(e);
            } catch (UnauthorizedException e) {
                new SportDisciplineResponse(e);
                Logger.error(e);
            } catch (InternalServerException e) {
                new SportDisciplineResponse(Resources.findStringById(R.string.server_error_message));
                Logger.error(e);
            } catch (IOException e) {
                new SportDisciplineResponse(Resources.findStringById(R.string.login_server_unavailable_error));
                Logger.error(e);
            }
            catch (ForbiddenException e) {
                new SportDisciplineResponse(e);
                Logger.error(e);
            } catch (InterruptedException e) {
                new SportDisciplineResponse(e);
                Logger.error(e);
            } catch (ExecutionException e) {
                new SportDisciplineResponse(e);
                Logger.error(e);
            } catch (TimeoutException e) {
                new SportDisciplineResponse(e);
                Logger.error(e);
            }
        }

	    // Reached whether the server refresh ran, failed or was skipped, so an offline or failed
	    // refresh still returns the profiles already stored.
	    SportProfileSelectAllCallable selectAllCallable = new SportProfileSelectAllCallable();
	    SportDisciplineResponse result;
	    try {
	        // An interrupt, an execution failure or a timeout reported by execute each give a
	        // response built from the exception instead.
	        result=new SportDisciplineResponse(selectAllCallable.execute(getWadaService().getDbExecutorService()));
		} catch (InterruptedException e) {
			result = new SportDisciplineResponse(e);
			Logger.error(e);
		} catch (ExecutionException e) {
			result = new SportDisciplineResponse(e);
			Logger.error(e);
		} catch (TimeoutException e) {
			result = new SportDisciplineResponse(e);
			Logger.error(e);
		}
	    return result;
    }

}
