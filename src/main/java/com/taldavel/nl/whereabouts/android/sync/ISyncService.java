/*
 * Declares a single synchronisation entry point, all, which takes a timestamp and the key-value
 * store and returns a long; its throws clause lets HTTP status, protocol, I/O, interruption,
 * execution and timeout failures reach the caller.
 */
package com.taldavel.nl.whereabouts.android.sync;

import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.KeystoreMemoryDB;
import com.taldavel.nl.whereabouts.android.http.client.ForbiddenException;
import com.taldavel.nl.whereabouts.android.http.client.HttpStatusException;
import com.taldavel.nl.whereabouts.android.http.client.InternalServerException;
import com.taldavel.nl.whereabouts.android.http.client.UnauthorizedException;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.apache.http.client.ClientProtocolException;

public interface ISyncService {
	public long all (long datetime, KeystoreMemoryDB db) throws ClientProtocolException,  HttpStatusException,  UnauthorizedException,  InternalServerException,  IOException,  ForbiddenException, InterruptedException, ExecutionException, TimeoutException;
}
