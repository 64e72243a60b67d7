package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

public class GetMissingRequest implements JsonMessage, Serializable {
	private static final long serialVersionUID = 4771622527110139319L;

	
	// Data
	public String function = "getmissing";
	public Variables variables;
	
	
	/**
	 * Constructor
	 * @param from - timestamp string to pass to server as start of changes
	 * @param to - timestamp string to pass to server as the end of changes
	 */
	public GetMissingRequest(String from, String to) {
		// variables has no initializer, so it is always null on entry and is created here.
		if(variables == null) {
			variables = new Variables();
		}
		this.variables.from = from;
		this.variables.to = to;
	}
	
	
	/**
	 * Constructor
	 * @param from - timestamp to pass to server as start of changes
	 * @param to - timestamp to pass to server as the end of changes
	 */
	public GetMissingRequest(long from, long to) {
		// Timestamps go out as decimal strings. For example, 1400000000000 becomes
		// "1400000000000".
		this(Long.toString(from), Long.toString(to));
	}

	
	
	// Sub Classes
	public class Variables implements JsonMessage, Serializable {
		private static final long serialVersionUID = 6075472560404744904L;

		public String from;
		public String to;
	}

}
