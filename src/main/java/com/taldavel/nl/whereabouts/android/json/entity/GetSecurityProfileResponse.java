/*
 * Reply to the security profile request: a function name and a body that adds a list of
 * SecurityProfile records to the common response fields.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Get Security Profile Response
 * 
*/
public class GetSecurityProfileResponse implements JsonMessage, Serializable {

    // Constants
	private static final long serialVersionUID = -2639649916771082091L;

	// Data
    public String function;
    /**
     * Null until assigned.
     */
    public Variables variables;

    
    // Variables ------------------------------------------------------------------------------------------------------------------------------

    public class Variables extends VariableResponseBase {
		private static final long serialVersionUID = 3944695388062156781L;

		// Data
		public List<SecurityProfile> securityprofile;
    }
}
