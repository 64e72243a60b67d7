/*
 * Plain record of one history event: id, time, user name, type and short details, with no
 * behaviour.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

/**
 * Model class History
 *
*/
public class History extends EntryBase implements JsonMessage, Serializable 
{
	private static final long serialVersionUID = 9217073247278819127L;

    // Data
    public long id;
	public long datetime;
	public String username;
	public String type;
	public String shortdetails;

}
