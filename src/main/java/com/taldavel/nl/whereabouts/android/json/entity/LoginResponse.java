/*
 * Reply to a login: a function name and a body that adds terms text, whether acceptance is needed,
 * the acceptance date and a version to the common response fields.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

/**
 * Login response
 *
*/
public class LoginResponse implements JsonMessage, Serializable
{

    // Private Constants
    private static final long serialVersionUID = -7729773913311456312L;

    // Metadata
    public String function;
    /**
     * Null until assigned.
     */
    public Variables variables;

    // Variables --------------------------------------------------------------------------------------------------------

    public class Variables extends VariableResponseBase implements JsonMessage, Serializable {

        // Private Constants
		private static final long serialVersionUID = -7715805664493147741L;


		public String terms;
        public boolean needsaccept;
        /**
         * Stored as a long; no unit is fixed here.
         */
        public long termsacceptdate;
		public long version;
    }
}
