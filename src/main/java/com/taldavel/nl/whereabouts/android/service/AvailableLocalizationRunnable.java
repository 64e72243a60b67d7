/*
 * Fetches the language codes the server offers and pairs each with a readable name built from
 * Java's Locale. The request is sent only when the service reports a network connection; without
 * one, onRun returns null. On OK the response holds the raw code list together with a parallel
 * list of display names. Any other error code passes the whole variables object to the response,
 * and exceptions are logged and turned into error responses.
 */
package com.taldavel.nl.whereabouts.android.service;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.core.Check;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.http.client.ForbiddenException;
import com.taldavel.nl.whereabouts.android.http.client.HttpStatusException;
import com.taldavel.nl.whereabouts.android.http.client.InternalServerException;
import com.taldavel.nl.whereabouts.android.http.client.UnauthorizedException;
import com.taldavel.nl.whereabouts.android.json.entity.GetAvailableLocalizationRequest;
import com.taldavel.nl.whereabouts.android.json.entity.GetAvailableLocalizationResponse;
import com.taldavel.nl.whereabouts.android.log.Logger;
import com.taldavel.nl.whereabouts.android.service.entity.AvailableLocalizationRequest;
import com.taldavel.nl.whereabouts.android.service.entity.AvailableLocalizationResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.client.ClientProtocolException;

public class AvailableLocalizationRunnable  extends WadaServiceRunnable<AvailableLocalizationRequest, AvailableLocalizationResponse> {

	public AvailableLocalizationRunnable(WadaService service) {
		super(service);
	}
	
	@Override
	public AvailableLocalizationResponse onRun(AvailableLocalizationRequest msg) {

		AvailableLocalizationResponse result = null;

		// Without a connection no request is made and result stays null, so callers must handle a
		// null response.
		if (isNetworkConnected()) {
			GetAvailableLocalizationRequest request = new GetAvailableLocalizationRequest();
			try {
				GetAvailableLocalizationResponse response = getWadaJsonClient().getAvailableLocalization(
						request);

				switch (response.variables.getFirstError()) {
				case OK:
					// listLang holds one display name per code, in the server's order. For example,
					// "nl-NL" gives "Dutch (Netherlands)" when the device's default locale is English.
					List<String> listLang = new ArrayList<String>();
					for (String item : Check.<String> emptyIfNull(response.variables.languages)) {
						// forLanguageTag does not throw on an ill-formed tag but drops the bad
						// parts, so a fully invalid code gives an empty display name and the two
						// lists stay the same length.
						Locale locale = Locale.forLanguageTag(item);
						listLang.add(locale.getDisplayName());
					}

					// Both lists are index-aligned: position i in the names belongs to code i in
					// the server's list.
					result = new AvailableLocalizationResponse(response.variables.languages ,listLang);
					break;
				default:
					result = new AvailableLocalizationResponse(response.variables);
					break;
				}
			} catch (ClientProtocolException e) {
				result = new AvailableLocalizationResponse(e);
				Logger.error(e);
			} catch (HttpStatusException e) {
				result = new AvailableLocalizationResponse(e);
				Logger.error(e);
			} catch (UnauthorizedException e) {
				result = new AvailableLocalizationResponse(e);
				Logger.error(e);
			} catch (InternalServerException e) {
				// Server errors and I/O failures get fixed localized messages, while the other
				// exceptions are wrapped whole.
				result = new AvailableLocalizationResponse(Resources.findStringById(R.string.server_error_message));
				Logger.error(e);
			} catch (IOException e) {
				result = new AvailableLocalizationResponse(Resources.findStringById(R.string.login_server_unavailable_error));
				Logger.error(e);
			} catch (ForbiddenException e) {
				result = new AvailableLocalizationResponse(e);
				Logger.error(e);
			}
		}

		// This is null when the device is offline, and otherwise holds the mapped reply or error.
		return result;
	}

}
