/*
 * Loads the regions for the requested country by running a RegionCallable on the service's
 * database executor and wrapping the list in a response.
 */
package com.taldavel.nl.whereabouts.android.service;

import com.taldavel.nl.whereabouts.android.Callable.RegionCallable;
import com.taldavel.nl.whereabouts.android.log.Logger;
import com.taldavel.nl.whereabouts.android.service.entity.RegionRequest;
import com.taldavel.nl.whereabouts.android.service.entity.RegionResponse;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

public class RegionRunnable extends
		WadaServiceRunnable<RegionRequest, RegionResponse> {

	public RegionRunnable(WadaService service) {
		super(service);

	}

	@Override
	public RegionResponse onRun(RegionRequest msg) {
		RegionResponse result = null;
		RegionCallable task = new RegionCallable(msg.getCountryId());

		try {
			// The result comes back untyped and is cast to a raw List; any failure gives a
			// response holding only the exception message, which may be null.
			List regions = (List) task.execute(m_Service.getDbExecutorService());
			result = new RegionResponse(regions);
		} catch (InterruptedException e) {
			Logger.error(e);
			result = new RegionResponse(e.getMessage());
		} catch (ExecutionException e) {
			Logger.error(e);
			result = new RegionResponse(e.getMessage());
		} catch (TimeoutException e) {
			Logger.error(e);
			result = new RegionResponse(e.getMessage());
		}

		return result;
	}
}
