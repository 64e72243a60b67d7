/*
 * Reply to a localization request. The body adds key/value text pairs and a version to the common
 * response fields, and LocalizationItem models one pair.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Get Localization Response
 * 
*/
public class GetLocalizationResponse implements JsonMessage, Serializable {
	
	// Constants //
	private static final long serialVersionUID = 7807074468344488756L;
		
    // Data
    public String function = "getlocalization";
    /**
     * Null until assigned.
     */
    public Variables variables;
    
    
	// Variables //
    public class Variables extends VariableResponseBase implements Serializable {
		private static final long serialVersionUID = -4236207651432918390L;

		/**
		 * Localized texts as key/value items; null unless supplied.
		 */
		public List<LocalizationItem> localization;
		/**
		 * Version number of the returned localization set.
		 */
		public long version;
	}
	    
    /**
     * LocalizationItem Class
     * 
    */
    public class LocalizationItem implements Serializable {
        // Constants
		private static final long serialVersionUID = -3046461776541599535L;

		// Data
        public String key;
        /**
         * Text for the key above.
         */
        public String value;
    }
}
