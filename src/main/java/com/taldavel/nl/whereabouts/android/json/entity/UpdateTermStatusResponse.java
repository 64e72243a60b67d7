/*
 * Response for the updatetermstatus function; besides the shared response codes and descriptions,
 * its payload carries a version number, and variables stays null unless set.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

public class UpdateTermStatusResponse implements JsonMessage, Serializable {

	private static final long serialVersionUID = 312258341038505939L;
	public String function;
	public Variables variables;

	public class Variables extends VariableResponseBase implements JsonMessage, Serializable {
		private static final long serialVersionUID = 1013513857489852298L;
		public long version;
	}

}
