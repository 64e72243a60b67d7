package com.taldavel.nl.whereabouts.android.Callable;

import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Abstract class to support asynchronous database operation from UI part 
 */
public abstract class CallableBase<T> implements Callable<T>
{
   /**
    * Execute the command (In the background)
    * 
    * @param executorService the background pool 
    * @return the result of the method <i>CALL</i>
    * @throws InterruptedException 
    * @throws ExecutionException
    * @throws TimeoutException
	 */ 	 
	public T execute(ExecutorService executorService)
			throws InterruptedException, ExecutionException, TimeoutException 
	{
		// Runs call() on the given pool and blocks the calling thread for up to TIMEOUT_DATABASE
		// seconds.
		FutureTask<T> task = new FutureTask<T>(this);
		executorService.execute(task);
		// An exception from call() arrives wrapped in ExecutionException. A run that takes too
		// long raises TimeoutException.
		return task.get(WhereAboutsApplication.TIMEOUT_DATABASE, TimeUnit.SECONDS);
	} // end execute
	

} // end CallableBase
