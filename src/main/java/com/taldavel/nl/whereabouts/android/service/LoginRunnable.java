/*
 * Handles a login request in one of two ways, chosen by network connectivity, and maps thrown
 * exceptions to error responses instead of letting them out. Offline, it compares the username
 * with the stored user and the password's SHA-1 hash with the PASSWORD entry of the keystore.
 * Online, it calls the server login. On success it syncs languages, schedules a logout, creates or
 * reopens the database keyed by the username hash, fetches terms if none are stored, and saves the
 * password hash so a later offline login can match it. The user data source opened at the start
 * serves both paths and is closed in the finally block.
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
import com.taldavel.nl.whereabouts.android.database.sqlite.entity.User;
import com.taldavel.nl.whereabouts.android.http.client.ForbiddenException;
import com.taldavel.nl.whereabouts.android.http.client.HttpStatusException;
import com.taldavel.nl.whereabouts.android.http.client.InternalServerException;
import com.taldavel.nl.whereabouts.android.http.client.UnauthorizedException;
import com.taldavel.nl.whereabouts.android.json.entity.GetTermsRequest;
import com.taldavel.nl.whereabouts.android.json.entity.GetTermsResponse;
import com.taldavel.nl.whereabouts.android.log.Logger;
import com.taldavel.nl.whereabouts.android.preference.SettingsPreferences;
import com.taldavel.nl.whereabouts.android.service.entity.LoginRequest;
import com.taldavel.nl.whereabouts.android.service.entity.LoginResponse;
import com.taldavel.nl.whereabouts.android.service.entity.LoginResponseType;
import com.taldavel.nl.whereabouts.android.sync.SyncService;
import com.taldavel.nl.whereabouts.android.sync.SyncType;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.EnumSet;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.http.client.ClientProtocolException;

public class LoginRunnable extends WadaServiceRunnable<LoginRequest, LoginResponse> {

	public LoginRunnable(WadaService service) {
		super(service);
	}

	@Override
	public LoginResponse onRun(LoginRequest msg) {
		// DigestUtils.shaHex returns the SHA-1 digest as a 40-character hex string; this hash, not
		// the plain password, is sent to the server and stored in the keystore.
		String passwordSha = DigestUtils.shaHex(msg.getPassword());
		LoginResponse result;
		SettingsPreferences preferences = new SettingsPreferences();
		com.taldavel.nl.whereabouts.android.json.entity.LoginRequest wadaLoginRequest = new com.taldavel.nl.whereabouts.android.json.entity.LoginRequest(
				msg.getUsername(), passwordSha, WhereAboutsApplication.getCultureInfo().getLocalString());
		UserDataSource userDs = new UserDataSource();
		try {
			// Null when no user has been stored yet; the online branch treats that as a first
			// login.
			User user = userDs.getUser();
			// Offline login credential check
			if(!isNetworkConnected())
			{					
				// The username is hashed on its own, and that hash is what
				// validPasswordWadaDatabase, setPasswordWadaDb and createNewWadaDatabase receive.
				String usernameSHa = DigestUtils.shaHex(msg.getUsername());
				if(WhereAboutsApplication.getInstance().validPasswordWadaDatabase(usernameSHa))
			    {
					WhereAboutsApplication.getInstance().setPasswordWadaDb(usernameSHa);
					
					KeystoreDataSource keystoreDs = new KeystoreDataSource();
					KeyValue keyValue;
					// The keystore is closed in finally, so it is released even if the lookup
					// throws.
					try
					{
						keyValue = keystoreDs.where(KeyValue.Keys.PASSWORD);
					}
					finally
					{
						keystoreDs.close();
					}
					
					// Both must match: the stored username, and the password hash saved after the
					// last successful online login.
					if(msg.getUsername().equals(user.getUsername()) && keyValue.getValue().equals(passwordSha) )
					{
						WhereAboutsApplication.getInstance().setUserLogin(true);
						result = new LoginResponse(LoginResponseType.OK, "");
					}
					else
					{
						result = new LoginResponse(LoginResponseType.ERROR,Resources.findStringById(R.string.login_autorisationerror_message));
					}
				}else
				{
					// When validPasswordWadaDatabase rejects the username hash, no credentials are
					// compared and the user gets the no-connection message.
					result = new LoginResponse(LoginResponseType.ERROR, Resources.findStringById(R.string.login_noconnectionerror_message));
				}
			}
			// Online user credential check
			else
			{
				wadaLoginRequest.setBackgroundlogin(false);
				com.taldavel.nl.whereabouts.android.json.entity.LoginResponse wadaLoginResponse = getWadaJsonClient()
						.login(wadaLoginRequest);
	
				// Only the first error code of the response picks the branch; any code other than
				// OK or PASSWORD_MUST_CHANGE falls to default.
				switch (wadaLoginResponse.variables.getFirstError()) {
				case OK:				
					WhereAboutsApplication.getInstance().setUserLogin(true);
					
					// Right after the server accepts the login, languages are synced with the
					// current UTC time and the connectivity flag, and a logout is scheduled on the
					// service.
					SyncService syncService = new SyncService(getWadaService(), EnumSet.of(SyncType.LANGUAGES));
					syncService.execute(UTCDateTime.getUTCDateTime(), isNetworkConnected());
					m_Service.scheduleLogout();
					
					String usernameSHa = DigestUtils.shaHex(msg.getUsername());
					
					// Valid user
					if(user == null )
				    {						
						// new user remove old database					
						WhereAboutsApplication.isNewUser = true;						
						WhereAboutsApplication.getInstance().createNewWadaDatabase(usernameSHa);
						
						// set username and password								
						userDs.setUser(msg.getUsername(), msg.getPassword());
				    }
					else if( msg.getDifferentUser())
				    {
						// new user remove old database					
						WhereAboutsApplication.isNewUser = true;						
						WhereAboutsApplication.getInstance().createNewWadaDatabase(usernameSHa);
						
						// set username and password								
						userDs.setUser(msg.getUsername(), msg.getPassword());
				    }
				    else 
				    {
				    	// A compareTo result of zero means the names are identical. The same user
				    	// reopens its database if validPasswordWadaDatabase accepts the hash;
				    	// otherwise a new one is created and the credentials are stored again.
				    	if(msg.getUsername().compareTo(user.getUsername()) == 0)
						{					        					        	
					    	
							if(WhereAboutsApplication.getInstance().validPasswordWadaDatabase(usernameSHa))
						    {
								WhereAboutsApplication.getInstance().setPasswordWadaDb(usernameSHa);
						    } 
						    else if(isNetworkConnected()) 
						    {
						    	WhereAboutsApplication.getInstance().createNewWadaDatabase(usernameSHa);
								
								// set username and password								
								userDs.setUser(msg.getUsername(), msg.getPassword());
						    }
						} 
						else							
						{
							result = new LoginResponse(LoginResponseType.DIFFERENT_USER, user.getUsername());
							// This break leaves the whole switch, so when another user is stored
							// no terms are fetched and no password hash is saved.
							break;
						}				    	
				    }
					
					// Terms are fetched only while the stored text is empty, and are saved
					// together with their version.
					if (preferences.getTermAndConditions().length() == 0) { // terms are not known yet
						GetTermsRequest request = new GetTermsRequest(WhereAboutsApplication.getCultureInfo().getLocalString());
						GetTermsResponse response = getWadaJsonClient().getTerms(request);
						preferences.setTermAndConditions(response.variables.terms);
						preferences.setTermAndConditionsVersion(response.variables.version);
					}
					
					//save new password if success login
					KeystoreDataSource keystoreDs = new KeystoreDataSource();
					try
					{						
						keystoreDs.updateOrInsert(new KeyValue(KeyValue.Keys.PASSWORD, passwordSha));
					}
					finally
					{
						keystoreDs.close();
					}
					
					
					if (wadaLoginResponse.variables.termsacceptdate != 0) {
						// A zero date means that the user has not
						// accepted before
						preferences.setDateOfAgreement(UTCDateTime
								.parseToUTCDate(wadaLoginResponse.variables.termsacceptdate));
					}
					// The result defaults to OK with the server's accept date. It is replaced by
					// NEEDSACCEPT, carrying the server's terms and their version, when the server
					// reports that acceptance is needed.
					result = new LoginResponse(LoginResponseType.OK, "",
							wadaLoginResponse.variables.termsacceptdate);
					if (wadaLoginResponse != null) {
						if (wadaLoginResponse.variables.needsaccept) {
							result = new LoginResponse(LoginResponseType.NEEDSACCEPT,
									new Terms(wadaLoginResponse.variables.version,
											wadaLoginResponse.variables.terms));
						}
					}
					break;
				case PASSWORD_MUST_CHANGE:
					LoginResponse loginResultResponse;				
					// When the stored user has the same name, the response is marked as not new.
					// With no stored user or another name, it is marked new and carries the
					// requested username.
					if(user != null && msg.getUsername().compareTo(user.getUsername()) == 0)
					{
						loginResultResponse = new LoginResponse(LoginResponseType.PASSWORD_MUST_CHANGE);		
						loginResultResponse.IsNewUser(false);
						result = loginResultResponse;
						break;
					}
					else
					{				
						loginResultResponse = new LoginResponse(LoginResponseType.PASSWORD_MUST_CHANGE);
						loginResultResponse.IsNewUser(true);
						loginResultResponse.setUsername(msg.getUsername());
						result = loginResultResponse;
						
						break;
					}	
				default:				
					// Any other code becomes an ERROR that carries the server's first description.
					result = new LoginResponse(LoginResponseType.ERROR, wadaLoginResponse.variables.getFirstDescription());
					break;
				}				
			}
		} catch (ClientProtocolException e) {
			Logger.error(e);
			result = new LoginResponse(LoginResponseType.ERROR, e);
		} catch (HttpStatusException e) {
			Logger.error(e);
			result = new LoginResponse(LoginResponseType.ERROR, e);
		} catch (UnauthorizedException e) {
			Logger.error(e);
			// UnauthorizedException is the one failure reported as NOAUTORISATION instead of
			// ERROR.
			result = new LoginResponse(LoginResponseType.NOAUTORISATION, e);
		} catch (InternalServerException e) {
			Logger.error(e);
			result = new LoginResponse(LoginResponseType.ERROR,
					Resources.findStringById(R.string.server_error_message));
		} catch (SocketTimeoutException e) {
			// SocketTimeoutException is caught before its superclass IOException, so a timeout
			// keeps the exception itself, while other I/O failures get the server-unavailable
			// text.
			Logger.error(e);
			result = new LoginResponse(LoginResponseType.ERROR, e);
		} catch (IOException e) {
			Logger.error(e);
			result = new LoginResponse(LoginResponseType.ERROR,
					Resources.findStringById(R.string.login_server_unavailable_error));
		} catch (ForbiddenException e) {
			Logger.error(e);
			result = new LoginResponse(LoginResponseType.ERROR, e);
		}  catch (Exception e) {
			// Any remaining Exception is logged and reported as ERROR, so onRun does not throw
			// exceptions to its caller.
			Logger.error(e);
			result = new LoginResponse(LoginResponseType.ERROR, e);
		}
		finally
		{
			// This runs on every path, including the DIFFERENT_USER break and each caught
			// exception.
			if(userDs != null)
			{
				userDs.close();
			}
		}
		return result;
	}
}
