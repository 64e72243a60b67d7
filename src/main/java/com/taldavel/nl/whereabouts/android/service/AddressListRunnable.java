/*
 * Loads all stored addresses by running a database callable on the service's database executor and
 * wraps the returned list in an AddressListResponse. If the callable is interrupted, fails or
 * times out, the error is logged and null is returned instead of a response, so callers must
 * handle a null result.
 */
package com.taldavel.nl.whereabouts.android.service;

import com.taldavel.nl.whereabouts.android.Callable.AddressAllCallable;
import com.taldavel.nl.whereabouts.android.log.Logger;
import com.taldavel.nl.whereabouts.android.service.entity.AddressListRequest;
import com.taldavel.nl.whereabouts.android.service.entity.AddressListResponse;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

public class AddressListRunnable extends WadaServiceRunnable<AddressListRequest, AddressListResponse> {

	public AddressListRunnable(WadaService service) {
		super(service);
	}

	@Override
	public AddressListResponse onRun(AddressListRequest msg) {

		AddressListResponse result = null;

		AddressAllCallable callable = new AddressAllCallable();

		try {
			result = new AddressListResponse((List) callable.execute(m_Service.getDbExecutorService()));
		} catch (InterruptedException e) {
			Logger.error(e);
		} catch (ExecutionException e) {
			Logger.error(e);
		} catch (TimeoutException e) {
			Logger.error(e);
		}

		return result;
	}
}
