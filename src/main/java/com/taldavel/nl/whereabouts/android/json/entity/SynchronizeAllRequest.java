package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

/**
 * @Description Synchronisation all request handler operations of SynchronizeAllRequest json objects
 * 
 */
public class SynchronizeAllRequest implements JsonMessage, Serializable{
	private static final long serialVersionUID = -8552451820144191753L;
	/**
	*function is the function request of synchroniseall
	*/
	public String function = "synchronizeall";
	
	/**
	 * variables is the variable request of synchronizeall
	*/
	public Variables variables = new Variables();
	
	/**
	 * Leaves from, to and lastsynchronizationtimestamp at 0.
	 */
	public SynchronizeAllRequest() {
	}

	public SynchronizeAllRequest(long from, long to, long lastsynchronizationtimestamp) {
		// Field initializers run before this body, so variables already exists when init checks
		// it. The three values are then copied as given, with no check that from is before to.
		init();
		variables.from = from;
		variables.to = to;
		variables.lastsynchronizationtimestamp = lastsynchronizationtimestamp;
	}
	
	private void init() {
		if (variables == null)
			variables = new Variables();
	}
	
	public class Variables implements JsonMessage, Serializable{
		
		private static final long serialVersionUID = -2275155129293191640L;
		/**
		 * from is the start of synchronizeall 
		 */
    	public long from;
    	
    	/**
    	 * to is the end of synchronizeall
    	 */
    	public long to;
    	
    	/**
    	 * The last synchronization time stamp is the time that last synchronizeall
    	 */
    	public long lastsynchronizationtimestamp;
    }
}
