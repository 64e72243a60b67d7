package com.taldavel.nl.whereabouts.android.json.entity;

/**
 * Basic interface for all json class
 * (Warning) a group of variable , "function" and "variables" are akways defined fro the json header
 * (Warning) we need to implement an interface for access the constant field non-static
 *  
 *
*/
public interface JsonMessage {
	/**
	 * Interface fields are implicitly public static final. These name the two top-level keys every
	 * message has.
	 */
	String FUNCTION = "function";
	String VARIABLES = "variables";
}
