/*
 * Requests the security profile; the message is just the function name and an empty body.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

/**
 * Get Security Profile Request
 * 
*/
public class GetSecurityProfileRequest implements Serializable, JsonMessage
{

    // Constants
	private static final long serialVersionUID = 271216275909708072L;
	
	// Data
    public String function = "getsecurityprofile";
    /**
     * Empty body present from construction.
     */
    public Variables variables = new Variables();



    // Variables ---------------------------------------------------------------------------------------------------------------------------------

    public class Variables implements Serializable {
		private static final long serialVersionUID = 45069847659010254L;
    }
}
