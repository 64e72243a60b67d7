/*
 * Downloads the localization texts for the user's configured locale and stores them in the local
 * database. The locale from the settings becomes a request string, sent through the service's JSON
 * client when the network is connected. On an OK answer, the returned version and localization are
 * inserted through a callable on the database executor. Otherwise the result is an error
 * LocalizationResponse, or null when offline, for the listed non-OK codes, or when a listed
 * checked exception is only printed.
 */
package com.taldavel.nl.whereabouts.android.service;

import com.taldavel.nl.whereabouts.android.Callable.LocalizationInsertCallable;
import com.taldavel.nl.whereabouts.android.core.CultureInfo;
import com.taldavel.nl.whereabouts.android.http.client.ForbiddenException;
import com.taldavel.nl.whereabouts.android.http.client.HttpStatusException;
import com.taldavel.nl.whereabouts.android.http.client.InternalServerException;
import com.taldavel.nl.whereabouts.android.http.client.UnauthorizedException;
import com.taldavel.nl.whereabouts.android.json.entity.GetLocalizationRequest;
import com.taldavel.nl.whereabouts.android.json.entity.GetLocalizationResponse;
import com.taldavel.nl.whereabouts.android.json.entity.RequestResponseCodesType;
import com.taldavel.nl.whereabouts.android.log.Logger;
import com.taldavel.nl.whereabouts.android.preference.SettingsPreferences;
import com.taldavel.nl.whereabouts.android.service.entity.LocalizationRequest;
import com.taldavel.nl.whereabouts.android.service.entity.LocalizationResponse;
import com.taldavel.nl.whereabouts.android.service.entity.ResponseType;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.apache.http.client.ClientProtocolException;

public class LocalizationRunnable extends WadaServiceRunnable<LocalizationRequest, LocalizationResponse> {

    public LocalizationRunnable(WadaService service) {
        super(service);
    }

    @Override
    public LocalizationResponse onRun(LocalizationRequest msg) {
        LocalizationResponse result = null;

        // read the locale setting
        SettingsPreferences settingPreferences = new SettingsPreferences();
        // Created outside the try block, so a failure reading the locale or building the request
        // propagates to the caller.
        CultureInfo cul = new CultureInfo(settingPreferences.getLocale());

        GetLocalizationRequest locationRequest = new GetLocalizationRequest(cul.getLocalString());

        try
        {
            if (isNetworkConnected())
            {

                GetLocalizationResponse locationResponse = m_Service.getWadaJsonClient().getLocalization(locationRequest);

                // Save the received localization to the database.
                switch (locationResponse.variables.getFirstError()) {
                // Each of these named codes just breaks, leaving result null; only OK and unlisted
                // codes produce a response.
                case SUPPLIED_PASSWORD_DOES_NOT_MEET_REQUIREMENTS:
                    break;
                case OK:
                	// save the data
                	LocalizationInsertCallable insertCallable = new LocalizationInsertCallable(locationResponse.variables.version, locationResponse.variables.localization);
                	// The insert runs before the OK response is built, so if it fails or times out
                	// no OK is returned.
                	insertCallable.execute(m_Service.getDbExecutorService());
                    result = new LocalizationResponse(ResponseType.OK, "");
                    break;
                case SUBMITTED_DATA_IS_INVALID:
                    break;
                case ENTRY_IS_ALREADY_DELETED:
                    break;
                case PROBLEM_EXECUTING_REQUEST:
                    break;
                case OUT_OF_SYNC:
                    break;
                // Codes not listed above land here and get an error response with a fixed,
                // non-localized message.
                default:
                	// Other error
                	result = new LocalizationResponse("Server error");
                }
            }
        } catch (ClientProtocolException e) {
            // ClientProtocolException extends IOException, so it must precede the IOException
            // catch; these checked failures are only printed and leave result null.
            e.printStackTrace();
        } catch (HttpStatusException e) {
            e.printStackTrace();
        } catch (UnauthorizedException e) {
            e.printStackTrace();
        } catch (InternalServerException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ForbiddenException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }catch (Exception e) {
        	// Catches anything else, including unchecked exceptions; for example a null from
        	// getFirstError makes the switch throw NullPointerException, which ends up here as an
        	// EXCEPTION response carrying its message.
        	result = new LocalizationResponse(ResponseType.EXCEPTION, e.getMessage());
        	Logger.error(e);
        }

        return result;
    }

}
