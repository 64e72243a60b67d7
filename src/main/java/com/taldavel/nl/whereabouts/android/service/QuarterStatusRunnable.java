/*
 * Looks up a quarter status for the requested time. The request time seeds a QuarterCalculator,
 * whose getFrom value keys a query run on the service's shared database executor, and the
 * resulting status is wrapped in a response.
 */
package com.taldavel.nl.whereabouts.android.service;

import com.taldavel.nl.whereabouts.android.Callable.QuarterWhereCallable;
import com.taldavel.nl.whereabouts.android.core.QuarterCalculator;
import com.taldavel.nl.whereabouts.android.json.entity.QuarterStatusType;
import com.taldavel.nl.whereabouts.android.log.Logger;
import com.taldavel.nl.whereabouts.android.service.entity.QuarterStatusRequest;
import com.taldavel.nl.whereabouts.android.service.entity.QuarterStatusResponse;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

public class QuarterStatusRunnable extends
		WadaServiceRunnable<QuarterStatusRequest, QuarterStatusResponse> {

	public QuarterStatusRunnable(WadaService service) {
		super(service);

	}

	@Override
	public QuarterStatusResponse onRun(QuarterStatusRequest msg) {
		QuarterStatusResponse result = null;
		try {
			QuarterCalculator quarterCal = new QuarterCalculator(
					msg.getTimeInMillis());
					
			QuarterWhereCallable quarterWhereCallable = new QuarterWhereCallable(
					quarterCal.getFrom().getTimeInMillis());
			// execute runs the query on the database executor and waits for its result; a failure,
			// timeout or interruption while waiting is logged and wrapped as an exception response
			// instead of a status.
			QuarterStatusType quarterStatusType = quarterWhereCallable
					.execute(m_Service.getDbExecutorService());
			result = new QuarterStatusResponse(quarterStatusType);
		} catch (ExecutionException e) {
			result = new QuarterStatusResponse(e);
			Logger.error(e);
		} catch (TimeoutException e) {
			result = new QuarterStatusResponse(e);
			Logger.error(e);
		} catch (InterruptedException e) {
			result = new QuarterStatusResponse(e);
			Logger.error(e);
		}
		return result;
	}
}
