package com.taldavel.nl.whereabouts.android.http.client;

import com.taldavel.nl.whereabouts.android.http.entity.Autorisation;
import com.taldavel.nl.whereabouts.android.json.entity.LoginRequest;
import com.taldavel.nl.whereabouts.android.json.entity.LoginResponse;
import com.taldavel.nl.whereabouts.android.json.entity.LogoutResponse;

/***
 * Interface for layer who share client communication with server
 *
 */
public interface JsonClient
{
	/***
	 * Login to server
	 * @param loginRequest
	 * @return LoginResponse
	 * @throws HttpStatusException
	 * @throws UnauthorizedException
	 * @throws InternalServerException
	 */
	public abstract LoginResponse Login(LoginRequest loginRequest) throws HttpStatusException, UnauthorizedException, InternalServerException;

	/***
	 * Logout from server
	 * @param autorisation
	 * @return LogoutResponse
	 * @throws HttpStatusException
	 * @throws UnauthorizedException
	 * @throws InternalServerException
	 */
	public abstract LogoutResponse Logout(Autorisation autorisation) throws HttpStatusException, UnauthorizedException, InternalServerException;

}
