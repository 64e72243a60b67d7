/*
 * Holds a country: an id, English text, IOC code, specific code and add date.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

public class Country implements JsonMessage, Serializable
{
	private static final long serialVersionUID = 3504149647493749209L;
	
	public long id;

	public String EN_TXT;
	
	public String IOCcode;

	public String specificcode;

	public long addate;
}
