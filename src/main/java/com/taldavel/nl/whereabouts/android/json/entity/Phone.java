package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

/**
 * @Description This phone class implements get and set functionalities of the
 *              phone related operations from json messages.
 * 
 */
public class Phone implements JsonMessage, Serializable {
	/**
	 * @Fields serialVersionUID : serial version UID
	 */
	private static final long serialVersionUID = -6057980687364290646L;

	/**
	 * The phone number
	 */
	public String phonenumber;

	/**
	 * The phone type as defined under PhoneType
	 */
	public PhoneType phonetype;
	
}
