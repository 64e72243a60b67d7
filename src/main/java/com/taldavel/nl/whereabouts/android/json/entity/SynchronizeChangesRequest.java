package com.taldavel.nl.whereabouts.android.json.entity;

public class SynchronizeChangesRequest  implements JsonMessage {
	/**
	*function is the function request of synchronizechanges
	*/
	public String function = "synchronizechanges";
	
	/**
	* variables is the variable request of synchronizechanges
	*/
	public Variables variables = new Variables();
	
	/**
	 * variables is already set by its field initializer when this body runs. The timestamp is
	 * stored without a check.
	 */
	public SynchronizeChangesRequest(long lastTimestap) {
		if (variables == null)
			variables = new Variables();
		variables.lastsynchronizationtimestamp = lastTimestap;
	}
	
	public class Variables{
		/**
		 * The last synchronization time stamp.
		 */
    	public long lastsynchronizationtimestamp;
    	
    }
}
