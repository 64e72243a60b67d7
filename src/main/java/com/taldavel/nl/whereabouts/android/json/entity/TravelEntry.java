package com.taldavel.nl.whereabouts.android.json.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * transportationtype is stored as the raw string. Use TransportationType.parse to get the enum,
 * which falls back to OTHER for unknown text.
 */
public class TravelEntry extends EntryBase implements JsonMessage, Serializable, Comparable<EntryBase>{

	private static final long serialVersionUID = 8777107230818671160L;

	/**
	 * Boxed Long, so id and version can be null. The primitive category and time fields default to
	 * 0 instead.
	 */
	public Long id;

	/**
	 * Id of previous version of this entry if it was modified.
	 */
	public Long version;

	/**
	 * Selected travel object category.
	 */
	@SerializedName("category")
	public long category;

	/**
	 * carrier Name value of the travel.
	 */
	@SerializedName("carrier")
	public String carrier;

	/**
	 * details value of the travel.
	 */
	@SerializedName("details")
	public String details;
	/**
	 * The person flight or reservation number.
	 */
	@SerializedName("routingno")
	public String routingno;

	/**
	 * The non modifiable label of the location.
	 */
	@SerializedName("departureloc")
	public String departureloc;

	/**
	 * The non modifiable label of the location.
	 */
	@SerializedName("arrivalloc")
	public String arrivalloc;

	/**
	 * The time and date that the travel starts.
	 */
	@SerializedName("departuretimedate")
	public long departuretimedate;

	/**
	 * The time and date that the travel ends.
	 */
	@SerializedName("arrivaltimedate")
	public long arrivaltimedate;

	@SerializedName("teamentry")
	public boolean teamentry;

	@SerializedName("teamname")
	public String teamname;

	/**
	 * The transportation type as defined under TransportationType.
	 */
	@SerializedName("transportationtype")
	public String transportationtype;

	/**
	 * Defines if the travel entry should be deleted by the server at next
	 * synchronization.
	 */
	@SerializedName("deleted")
	public boolean deleted;

	@Override
	public int compareTo(EntryBase another) {
		return 0;
	}
}
