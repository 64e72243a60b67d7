/*
 * Models one missing-data item with a timestamp, type and code. getPrimaryKey combines these three
 * into a string key, while id and endDate are left out of it.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Missing extends EntryBase implements JsonMessage, Serializable
{
	private static final long serialVersionUID = 1892843588988564724L;
	public long timestamp;
	public MissingType type;
	public long code;
	@Expose public long id;
	@Expose
	public long endDate;
	
	// Key built from timestamp, type value and code
	public String getPrimaryKey() {
		// For this to return a String, type.getValue() must produce a String, so the operators
		// concatenate: timestamp 100, value A and code 303 give "100A303". A null type throws
		// NullPointerException.
		return this.timestamp + this.type.getValue() + this.code;
	}
}
