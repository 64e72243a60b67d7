/*
 * Reply to the sport profile request: a function name and a body that adds a list of SportProfile
 * records to the common response fields.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;
import java.util.List;

public class GetSportprofileResponse implements JsonMessage, Serializable {

	// Serializable version UID
    private static final long serialVersionUID = 7725341401059172864L;
	
	/// Fields -----------------------------------------------------------------------------------------------------------------------------------

    public String function;
    /**
     * Null until assigned; function has no default either.
     */
    public Variables variables;
    
    
    /// Variables --------------------------------------------------------------------------------------------------------------------------------
    
    public class Variables extends VariableResponseBase {
        
    	// Serializable version UID
		private static final long serialVersionUID = -230438726404756814L;

		/**
		 * Sport profiles returned by the reply; null unless supplied.
		 */
		public List<SportProfile> sportprofile;
    }
}
