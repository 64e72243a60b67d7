/*
 * Sends a password reset request for a username and email address to the server and turns the
 * outcome into a ResetPasswordResponse for the caller. On success it also flags the stored user's
 * password as reset when the request is for that same user. Every server error code and every
 * caught exception becomes an EXCEPTION-type response, except an unauthorized reply, which gets
 * its own type.
 */
package com.taldavel.nl.whereabouts.android.service;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.UserDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.entity.User;
import com.taldavel.nl.whereabouts.android.http.client.ForbiddenException;
import com.taldavel.nl.whereabouts.android.http.client.HttpStatusException;
import com.taldavel.nl.whereabouts.android.http.client.InternalServerException;
import com.taldavel.nl.whereabouts.android.http.client.UnauthorizedException;
import com.taldavel.nl.whereabouts.android.json.entity.ResetpasswordResponse;
import com.taldavel.nl.whereabouts.android.preference.SettingsPreferences;
import com.taldavel.nl.whereabouts.android.service.entity.ResetPasswordRequest;
import com.taldavel.nl.whereabouts.android.service.entity.ResetPasswordResponse;
import com.taldavel.nl.whereabouts.android.service.entity.ResponseType;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class ResetPasswordRunnable extends
		WadaServiceRunnable<ResetPasswordRequest, ResetPasswordResponse> {

	public ResetPasswordRunnable(WadaService service) {
		super(service);
	}

	@Override
	public ResetPasswordResponse onRun(ResetPasswordRequest msg) {
		ResetPasswordResponse result;
		// Fully qualified because the JSON request type shares its simple name with the imported
		// service request type.
		com.taldavel.nl.whereabouts.android.json.entity.ResetPasswordRequest request = new com.taldavel.nl.whereabouts.android.json.entity.ResetPasswordRequest(
				msg.getUsername(), msg.getEmailAddress());
		try {
			ResetpasswordResponse response = getWadaJsonClient()
					.resetPassword(request);
			// Only the first error decides the outcome; any code other than OK yields a bare
			// EXCEPTION response with no message.
			switch (response.variables.getFirstError()) {
			case OK:
				// The next start asks the phone's stored user for a new password (SplashRunnable)
				// until it has changed; another account logs in with the password mailed to it.
				UserDataSource userDs = new UserDataSource();
				try {
					User user = userDs.getUser();
					// compareTo equal to 0 means an exact, case-sensitive username match; with no
					// stored user nothing is flagged.
					if (user != null && msg.getUsername().compareTo(user.getUsername()) == 0)
						new SettingsPreferences().setPasswordReset(true);
				} finally {
					// Closed in finally so the data source is released even if getUser throws.
					userDs.close();
				}
				// The server's text goes back to the caller as the success message.
				result = new ResetPasswordResponse(response.variables.text);
				break;
			default:
				result = new ResetPasswordResponse(ResponseType.EXCEPTION);
				break;
			}
		} catch (ClientProtocolException e) {
			result = new ResetPasswordResponse(ResponseType.EXCEPTION,
					e.getMessage());
		} catch (HttpStatusException e) {
			result = new ResetPasswordResponse(ResponseType.EXCEPTION,
					e.getMessage());
		} catch (UnauthorizedException e) {
			result = new ResetPasswordResponse(
					ResponseType.EXCEPTION_UNAUTHORIZED, e.getMessage());
		} catch (InternalServerException e) {
			// Server errors get a localized generic message instead of the exception text.
			result = new ResetPasswordResponse(ResponseType.EXCEPTION,
					Resources.findStringById(R.string.server_error_message));
		} catch (IOException e) {
			// ClientProtocolException is an IOException, so its own catch must come first; other
			// IO failures are reported as the server being unavailable.
			result = new ResetPasswordResponse(
					ResponseType.EXCEPTION,
					Resources
							.findStringById(R.string.login_server_unavailable_error));
		} catch (ForbiddenException e) {
			result = new ResetPasswordResponse(ResponseType.EXCEPTION,
					e.getMessage());
		}
		return result;
	}

}
