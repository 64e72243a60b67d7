/*
 * Reply to the quarter history request: a function name and a body that adds a list of History
 * records to the common response fields.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;
import java.util.List;

/**
 * GET Quarter History Response
 * 
*/
public class GetQuarterHistoryResponse implements JsonMessage, Serializable {
	private static final long serialVersionUID = 346056704231094738L;

	// Data
	public String function;
	/**
	 * Created eagerly; history stays null until filled.
	 */
	public Variables variables = new Variables();

	
	/// Variables -------------------------------------------------------------------------------------------------------------------------------

	public class Variables extends VariableResponseBase {
		private static final long serialVersionUID = -5586043424246234222L;

		// Data
		public List<History> history;
	}
}
