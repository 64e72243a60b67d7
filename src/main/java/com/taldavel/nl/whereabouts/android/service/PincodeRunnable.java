/*
 * Handles three pincode request kinds against the local database password and, for login, the
 * server. LOGIN checks the pincode against the database password, marks the user logged in and
 * schedules a logout, then, when online, replays a server login with the stored password and
 * checks the terms. PINCODE_ON re-keys the database with the pincode after saving the prior
 * password, and PINCODE_OFF restores that saved password. Server and I/O exceptions become error
 * responses, and the data sources opened along the way are closed in finally.
 */
package com.taldavel.nl.whereabouts.android.service;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.activity.entity.Terms;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.KeystoreDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.UserDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.entity.KeyValue;
import com.taldavel.nl.whereabouts.android.http.client.ForbiddenException;
import com.taldavel.nl.whereabouts.android.http.client.HttpStatusException;
import com.taldavel.nl.whereabouts.android.http.client.InternalServerException;
import com.taldavel.nl.whereabouts.android.http.client.UnauthorizedException;
import com.taldavel.nl.whereabouts.android.json.entity.LoginRequest;
import com.taldavel.nl.whereabouts.android.json.entity.LoginResponse;
import com.taldavel.nl.whereabouts.android.json.entity.RequestResponseCodesType;
import com.taldavel.nl.whereabouts.android.log.Logger;
import com.taldavel.nl.whereabouts.android.preference.SettingsPreferences;
import com.taldavel.nl.whereabouts.android.service.entity.PincodeRequest;
import com.taldavel.nl.whereabouts.android.service.entity.PincodeRequestType;
import com.taldavel.nl.whereabouts.android.service.entity.PincodeResponse;
import com.taldavel.nl.whereabouts.android.service.entity.PincodeResponseType;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class PincodeRunnable extends
        WadaServiceRunnable<PincodeRequest, PincodeResponse> {

  public PincodeRunnable(WadaService service) {
    super(service);
  }

  @Override
  public PincodeResponse onRun(PincodeRequest msg) {
    // Stays null, and is returned as null, when LOGIN passes locally while online but no PASSWORD
    // entry is stored, or when PINCODE_OFF finds no saved database password.
    PincodeResponse result = null;
    // Declared before the try so the finally block can close whichever data sources were opened.
    UserDataSource userDs = null;
    KeystoreDataSource keystore = null;
    final String pincodeSha2 = msg.getPincode();
    SettingsPreferences setting = new SettingsPreferences();
    try {

      userDs = new UserDataSource();

      switch (msg.getRequestType()) {
      case LOGIN:
        if (WhereAboutsApplication.getInstance().validPasswordWadaDatabase(
            pincodeSha2)) {
          WhereAboutsApplication.getInstance().setPasswordWadaDb(pincodeSha2);
          WhereAboutsApplication.getInstance().setUserLogin(true);
          // The logout is scheduled as soon as the local check passes, before the server login and
          // whatever its outcome.
          m_Service.scheduleLogout();
          // Without a network the local pincode check alone counts as a successful login.
          if (isNetworkConnected()) {
            keystore = new KeystoreDataSource();

            final KeyValue password = keystore
                .where(KeyValue.Keys.PASSWORD);

            if (password != null) {
              final LoginRequest loginreq = new LoginRequest(
                  userDs.getUser().getUsername(), password.getValue(),
                  WhereAboutsApplication.getCultureInfo()
                      .getLocalString());

              loginreq.setBackgroundlogin(false);

              LoginResponse loginResponse = getWadaJsonClient().login(
                  loginreq);
              // Only an OK first error leads on to the terms check; any other code is reported as
              // no authorisation.
              switch (loginResponse.variables.getFirstError()) {
              case OK:
                result = checkTermsAndConditions(setting, loginResponse);
                break;
              default:
                result = new PincodeResponse(
                    PincodeResponseType.NOAUTORISATION);
                break;
              }
            }
          } else {
            result = new PincodeResponse(PincodeResponseType.LOGIN_OK);
          }
        } else {
          result = new PincodeResponse(PincodeResponseType.NOAUTORISATION);
        }
        break;
      case PINCODE_ON:
        keystore = new KeystoreDataSource();

        // The current database password must be saved before it is changed to the pincode hash.
        // PINCODE_OFF restores the database password from this saved value. A change of the
        // pincode keeps the value saved before the first one, not the old pincode.
        final KeyValue wadadb = new KeyValue(KeyValue.Keys.PASSWORD_WADA_DB,
            WhereAboutsApplication.getInstance().getPasswordWadaDb());
        if (keystore.where(KeyValue.Keys.PASSWORD_WADA_DB) == null)
          keystore.updateOrInsert(wadadb);
        WhereAboutsApplication.getInstance().changePassword(pincodeSha2);
        setting.setPincodeLock(true);
        result = new PincodeResponse(PincodeResponseType.SETPINCODE_OK);
        break;
      case PINCODE_OFF:
        keystore = new KeystoreDataSource();

        // A missing saved value leaves the database password and the pincode lock setting
        // unchanged.
        final KeyValue wadadb2 = keystore.where(KeyValue.Keys.PASSWORD_WADA_DB);
        if (wadadb2 != null) {
          WhereAboutsApplication.getInstance().changePassword(wadadb2.getValue());
          setting.setPincodeLock(false);
          result = new PincodeResponse(PincodeResponseType.SETPINCODE_OK);
        }
        break;
      // Any request type other than the three handled cases yields an EXCEPTION response.
      default:
        result = new PincodeResponse(PincodeResponseType.EXCEPTION);
        break;
      }

    } catch (ClientProtocolException e) {
      // ClientProtocolException, a subclass of IOException, is caught before the IOException
      // handler, so it is wrapped as an exception rather than turned into the server-unavailable
      // message.
      result = new PincodeResponse(e);
      Logger.error(e);
    } catch (HttpStatusException e) {
      result = new PincodeResponse(e);
      Logger.error(e);
    } catch (UnauthorizedException e) {
      // A server unauthorized error gives the same NOAUTORISATION result as a wrong pincode.
      result = new PincodeResponse(PincodeResponseType.NOAUTORISATION);
      Logger.error(e);
    } catch (InternalServerException e) {
      result = new PincodeResponse(
          Resources.findStringById(R.string.server_error_message));
      Logger.error(e);
    } catch (IOException e) {
      // Other I/O failures, such as an unreachable server, are reported with the localized
      // server-unavailable text.
      result = new PincodeResponse(
          Resources
              .findStringById(R.string.login_server_unavailable_error));

      Logger.error(e);
    } catch (ForbiddenException e) {
      result = new PincodeResponse(e);

      Logger.error(e);
    }

    finally {
      // dispose resources...
      if (userDs != null)
        userDs.close();
      // The keystore is opened only in some branches, so it may still be null here.
      if (keystore != null)
        keystore.close();
    }

    return result;
  }

  /**
   * Turns a successful login response into a pincode result: when the server says the terms need
   * accepting, it returns NEEDSACCEPT with the terms version and text; otherwise it stores a
   * non-zero acceptance date in the settings and returns LOGIN_OK with an empty string and the raw
   * date value.
   */
  public PincodeResponse checkTermsAndConditions(SettingsPreferences setting,
      LoginResponse loginResponse) {
    PincodeResponse result = null;

    if (loginResponse != null && loginResponse.variables.needsaccept) {
      result = new PincodeResponse(PincodeResponseType.NEEDSACCEPT,
          new Terms(loginResponse.variables.version,
              loginResponse.variables.terms));
    } else {

      // A value of 0 means no acceptance date: the setting is left as is, yet LOGIN_OK still
      // carries the 0.
      if (loginResponse.variables.termsacceptdate != 0L) {
        setting.setDateOfAgreement(UTCDateTime
            .parseToUTCDate(loginResponse.variables.termsacceptdate));
      }

      result = new PincodeResponse(PincodeResponseType.LOGIN_OK,
          "", loginResponse.variables.termsacceptdate);
    }

    return result;
  }

}
