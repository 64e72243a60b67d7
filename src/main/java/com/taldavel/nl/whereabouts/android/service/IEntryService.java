/*
 * Contract for a service that processes entries for a date in milliseconds plus a second long
 * argument, returning nothing and possibly failing with I/O, protocol or HTTP status errors.
 */
package com.taldavel.nl.whereabouts.android.service;

import com.taldavel.nl.whereabouts.android.http.client.ForbiddenException;
import com.taldavel.nl.whereabouts.android.http.client.HttpStatusException;
import com.taldavel.nl.whereabouts.android.http.client.InternalServerException;
import com.taldavel.nl.whereabouts.android.http.client.UnauthorizedException;

import java.io.IOException;
import java.net.UnknownHostException;

import org.apache.http.client.ClientProtocolException;

public interface IEntryService {
	public void execute(long dateMilliseconds, long networkAvailabilityChecker) throws ClientProtocolException, UnknownHostException, IOException, HttpStatusException, UnauthorizedException, ForbiddenException, InternalServerException;
}
