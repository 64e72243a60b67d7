/*
 * Sends a change-password request to the web service and, on success, updates local state and logs
 * in again with the new password. The username sent is the stored user's when the request has no
 * new username, and the request's otherwise. If a new username is given, the method stops after
 * the service call: it returns null when that name equals the stored user's and DIFFERENT_USER
 * otherwise. Otherwise it opens or creates the local database keyed by the SHA-1 hex of the
 * username, writes the password hash to the keystore and logs in with that hash. Service error
 * codes and exceptions map to ChangePasswordResponse types, and the user data source is closed on
 * every path.
 */
package com.taldavel.nl.whereabouts.android.service;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.KeystoreDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.UserDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.entity.KeyValue;
import com.taldavel.nl.whereabouts.android.database.sqlite.entity.User;
import com.taldavel.nl.whereabouts.android.http.client.ForbiddenException;
import com.taldavel.nl.whereabouts.android.http.client.HttpStatusException;
import com.taldavel.nl.whereabouts.android.http.client.InternalServerException;
import com.taldavel.nl.whereabouts.android.http.client.UnauthorizedException;
import com.taldavel.nl.whereabouts.android.json.entity.LoginRequest;
import com.taldavel.nl.whereabouts.android.json.entity.LoginResponse;
import com.taldavel.nl.whereabouts.android.json.entity.RequestResponseCodesType;
import com.taldavel.nl.whereabouts.android.log.Logger;
import com.taldavel.nl.whereabouts.android.preference.SettingsPreferences;
import com.taldavel.nl.whereabouts.android.service.entity.ChangePasswordRequest;
import com.taldavel.nl.whereabouts.android.service.entity.ChangePasswordResponse;
import com.taldavel.nl.whereabouts.android.service.entity.ChangePasswordResponseType;

import java.io.IOException;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.http.client.ClientProtocolException;

/**
 * Changes the password of the user at the web service and logs the user in again.
 */
public class ChangePasswordRunnable extends
        WadaServiceRunnable<ChangePasswordRequest, ChangePasswordResponse> {

    public ChangePasswordRunnable(WadaService wadaService) {
        super(wadaService);
    }

    @Override
    public ChangePasswordResponse onRun(ChangePasswordRequest msg) {
        // Stays null only when the new username equals the stored one; every other path, including
        // each catch, assigns it.
        ChangePasswordResponse result = null;

        UserDataSource userDs = null;
        try
        {
            // Closed in the finally block; the null check there covers a constructor that throws.
            userDs = new UserDataSource();
            User user = userDs.getUser();

            com.taldavel.nl.whereabouts.android.json.entity.ChangePasswordRequest request;

            // A null new username with no stored user falls through to the else branch, which
            // sends a null username.
            if(msg.getNewUserName() == null && user != null) {
                request = new com.taldavel.nl.whereabouts.android.json.entity.ChangePasswordRequest(user.getUsername(), msg.getNewPassword());
            }
            else {
                request = new com.taldavel.nl.whereabouts.android.json.entity.ChangePasswordRequest(msg.getNewUserName(), msg.getNewPassword());
            }

            // request the password change at the service.
            com.taldavel.nl.whereabouts.android.json.entity.ChangePasswordResponse response = getWadaJsonClient().changePassword(request);

            // Only the first error code of the service's reply selects the branch.
            switch (response.variables.getFirstError())
            {
                case OK:
                    // A pending password reset is over once the password has changed.
                    new SettingsPreferences().setPasswordReset(false);

                    // check if username is new or not?
                    if(msg.getNewUserName() != null) {

                        // same user: nothing more to do
                        if(user != null && msg.getNewUserName().compareTo(user.getUsername()) == 0) {
                            // Leaves result null and skips the database, keystore and login steps
                            // below.
                            break;
                        }

                        String usernameHashed = DigestUtils.shaHex(msg.getNewUserName());
                        // A different username also skips the local updates and the login, and the
                        // response carries no description.
                        result = new ChangePasswordResponse(ChangePasswordResponseType.DIFFERENT_USER);
                        break;
                    }

                    // shaHex gives the SHA-1 digest as hex; the username hash names the local
                    // database, and the password hash is both stored in the keystore and sent at
                    // login.
                    String usernameSHA = DigestUtils.shaHex(user.getUsername());
                    String passwordSHA = DigestUtils.shaHex(msg.getNewPassword());

                    // A valid database for this username hash is opened; otherwise a new one is
                    // created only while a network connection exists, and when offline no database
                    // is set up here.
                    if (WhereAboutsApplication.getInstance().validPasswordWadaDatabase(usernameSHA))
                    {
                        // open database
                        WhereAboutsApplication.getInstance().setPasswordWadaDb(usernameSHA);
                    }

                    // no valid database for this user: create one when online
                    else if(isNetworkConnected())
                    {
                        WhereAboutsApplication.getInstance().createNewWadaDatabase(usernameSHA);

                        // store the username and the new password of the user
                        userDs.setUser(user.getUsername(), msg.getNewPassword());
                    }

                    // The keystore source is closed in its own finally block even if the write
                    // throws, and before the login request is sent.
                    KeystoreDataSource keystoreDs = new KeystoreDataSource();
                    try
                    {
                        keystoreDs.updateOrInsert(new KeyValue(KeyValue.Keys.PASSWORD,
                                passwordSHA));
                    }
                    finally
                    {
                        keystoreDs.close();
                    }

                    // log in again with the new password
                    user = userDs.getUser();
                    // The login sends the password hash, not the plain password, together with the
                    // application's culture as a language tag.
                    LoginRequest loginRequest = new LoginRequest(user.getUsername(),
                            passwordSHA, WhereAboutsApplication.getCultureInfo().toLanguageTag());
                    // Marks this login as a foreground login.
                    loginRequest.setBackgroundlogin(false);

                    LoginResponse loginResponse = getWadaJsonClient().login(loginRequest);

                    // The service has already accepted the password change here, so
                    // LOGIN_EXCEPTION reports only that the follow-up login failed, with the
                    // login's error description.
                    switch (loginResponse.variables.getFirstError())
                    {
                        case OK:
                            // Login complete, keep track in the application instance
                            WhereAboutsApplication.getInstance().setUserLogin(true);
                            result = new ChangePasswordResponse(ChangePasswordResponseType.OK);
                            break;
                        default:
                            // The login after the password change failed
                            result = new ChangePasswordResponse(ChangePasswordResponseType.LOGIN_EXCEPTION, loginResponse.variables.getErrorDescription());
                            break;
                    }

                    break;

                case SUPPLIED_PASSWORD_DOES_NOT_MEET_REQUIREMENTS:

                    result = new ChangePasswordResponse(ChangePasswordResponseType.PASSWORD_NOT_MEET_REQUIREMENTS);
                    break;

                default:
                    result = new ChangePasswordResponse(ChangePasswordResponseType.EXCEPTION, response.variables.getErrorDescription());
                    break;
            }

        }
        catch (ClientProtocolException exception)
        {
            // ClientProtocolException extends IOException, so Java requires it to be caught before
            // the IOException clause; it reports the exception's own message rather than the
            // server-unavailable text.
            result = new ChangePasswordResponse(ChangePasswordResponseType.EXCEPTION, exception.getMessage());
            Logger.error(exception);
        }
        catch (HttpStatusException exception)
        {
            result = new ChangePasswordResponse(ChangePasswordResponseType.EXCEPTION, exception.getMessage());
            Logger.error(exception);
        }
        catch (UnauthorizedException exception)
        {
            result = new ChangePasswordResponse(ChangePasswordResponseType.EXCEPTION_UNAUTHORIZED, exception.getMessage());
            Logger.error(exception);
        }
        catch (InternalServerException exception)
        {
            // Uses a localized server error text instead of the exception message.
            result = new ChangePasswordResponse(ChangePasswordResponseType.EXCEPTION_INTERNAL_SERVICE_ERROR,
                    Resources.findStringById(R.string.server_error_message));

            Logger.error(exception);
       }
        catch (IOException ex)
        {
            // Any IOException not caught above reports the localized server-unavailable message.
            result = new ChangePasswordResponse(ChangePasswordResponseType.EXCEPTION,
                    Resources.findStringById(R.string.login_server_unavailable_error));
            Logger.error(ex);
        }
        catch (ForbiddenException exception)
        {
            result = new ChangePasswordResponse(ChangePasswordResponseType.EXCEPTION_FORBIDDEN, exception.getMessage());
            Logger.error(exception);
        }
        catch (Exception exception)
        {
            // Catch-all, so any other failure still yields an EXCEPTION response that carries its
            // message.
            result = new ChangePasswordResponse(ChangePasswordResponseType.EXCEPTION, exception.getMessage());
            Logger.error(exception);
        }
        finally
        {
            // userDs is null only if its constructor threw.
            if(userDs != null) {
                userDs.close();
            }
        }

        return result;
    }
}
