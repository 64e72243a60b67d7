/*
 * Sends a mailing address for a quarter to the server and turns the server's answer into a
 * MissingMailingAddressResponse. The request timestamp goes through QuarterCalculator, and the
 * server receives the calendar from getTo() in milliseconds, together with the address. A reply
 * whose first error is OK gives an OK response, and any other code gives an EXCEPTION that carries
 * the server's error description. Checked client exceptions become responses instead of being
 * thrown.
 */
package com.taldavel.nl.whereabouts.android.service;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.core.QuarterCalculator;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.http.client.ForbiddenException;
import com.taldavel.nl.whereabouts.android.http.client.HttpStatusException;
import com.taldavel.nl.whereabouts.android.http.client.InternalServerException;
import com.taldavel.nl.whereabouts.android.http.client.UnauthorizedException;
import com.taldavel.nl.whereabouts.android.json.entity.RequestResponseCodesType;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateQuarterMailingAddressRequest;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateQuarterMailingAddressResponse;
import com.taldavel.nl.whereabouts.android.service.entity.MissingMailingAddressRequest;
import com.taldavel.nl.whereabouts.android.service.entity.MissingMailingAddressResponse;
import com.taldavel.nl.whereabouts.android.service.entity.ResponseType;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class MissingMailingAddressRunnable extends WadaServiceRunnable<MissingMailingAddressRequest, MissingMailingAddressResponse>
{

    public MissingMailingAddressRunnable(WadaService service)
    {
        super(service);
    }

    @Override
    public MissingMailingAddressResponse onRun(MissingMailingAddressRequest msg)
    {
    	QuarterCalculator cal = new QuarterCalculator(msg.getTimestamp());
    	// The raw timestamp is never sent. Two timestamps for which QuarterCalculator returns the
    	// same getTo() therefore produce identical requests.
    	UpdateQuarterMailingAddressRequest request = new UpdateQuarterMailingAddressRequest(cal.getTo().getTimeInMillis(), msg.getAddress());
    	MissingMailingAddressResponse result ;
    	try {
			UpdateQuarterMailingAddressResponse response = getWadaJsonClient().updateQuarterMailingAddress(request);
			// Only the first error code decides the outcome. Any further codes in the reply are
			// not looked at by this method.
			RequestResponseCodesType error = response.variables.getFirstError() ;
			
			/*
			 * Set the result based on the error/statuscode received from the server.
			 */
			switch(error) {
				case OK:
					result= new MissingMailingAddressResponse(ResponseType.OK);
					break;
				// Every code other than OK ends up here and is reported with the description the
				// server supplied.
				default:
					result = new MissingMailingAddressResponse(ResponseType.EXCEPTION, response.variables.getErrorDescription());
					break;
					
			}
			
			
		} catch (ClientProtocolException e) {
			// ClientProtocolException extends IOException, so it must be caught first. In that
			// case the exception object itself is handed to the response.
			result = new MissingMailingAddressResponse(e);
		} catch (IOException e) {
			// Any other IOException is reported with the localized server-unavailable text instead
			// of the exception.
			result = new MissingMailingAddressResponse(Resources.findStringById(R.string.login_server_unavailable_error));
		} catch (HttpStatusException e) {
			result = new MissingMailingAddressResponse(e);
		} catch (UnauthorizedException e) {
			result = new MissingMailingAddressResponse(e);
		} catch (ForbiddenException e) {
			result = new MissingMailingAddressResponse(e);
		} catch (InternalServerException e) {
			// An InternalServerException is not passed to the response; the generic localized
			// server error string is used instead.
			result = new MissingMailingAddressResponse(Resources.findStringById(R.string.server_error_message));
		}
    	return result;

    }

}
