/*
 * Requests the sport profile with a fixed function name and an empty body. Here variables is
 * declared before function, the reverse of most sibling requests; for serializers that follow
 * field order this changes only the key order in the output.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

/*
 * Get SportProfile request
 * 
*/
public class GetSportprofileRequest implements JsonMessage, Serializable {

	// Serializable version UID
	private static final long serialVersionUID = -6361108357644590445L;
	
	/// Fields -----------------------------------------------------------------------------------------------------------------------------------
	
    // Fields
    public Variables variables = new Variables();
    /**
     * Fixed function name.
     */
    public String function = "getsportprofile";

    
    // Variables ---------------------------------------------------------------------------------------------------------------------------------

    public class Variables implements Serializable {
    	
    	// Serializable version UID
		private static final long serialVersionUID = -1511406122644706859L;

		/// Constructor ---------------------------------------------------------------------------------------------------------------------------

        public Variables() {
        }
    }
}
