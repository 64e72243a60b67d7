/*
 * Builds the "addentry" request. The constructor copies an Entry's scheduling fields into
 * variables.entry, and Gson writes them with categoryID renamed to "category"; every other key
 * matches its field name.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddEntryRequest implements JsonMessage, Serializable
{
	private static final long serialVersionUID = -5898759490447576649L;
	
	public String function = "addentry";

	public Variables variables = new Variables();

	public class Variables implements JsonMessage, Serializable
	{
		public EntryRequest entry = new EntryRequest();
	}

	/**
	 * Only these ten fields are sent; address and recurrence are nested objects that Gson
	 * serializes in full.
	 */
	public class EntryRequest implements Serializable
	{
		private static final long serialVersionUID = -8739271534882948771L;
		
		public long startdatetime;

		public long enddatetime;
		
		public Address address;
		
		@SerializedName("category")
		public long categoryID;
		
		public Recurrence recurrence;
		
		public boolean teamentry;
		
		public boolean timeslot;
		
		public String slotStartTime;
		
		public String slotEndTime;
		
		public boolean deleted;
	}
	
	/**
	 * address and recurrence are copied as references, so the request and the Entry share those
	 * objects until serialization.
	 */
	public AddEntryRequest(Entry entry)
	{
		variables.entry.startdatetime = entry.startdatetime;
		variables.entry.enddatetime = entry.enddatetime;
		variables.entry.address = entry.address;
		variables.entry.categoryID = entry.categoryID;
		variables.entry.recurrence = entry.recurrence;
		variables.entry.teamentry = entry.teamentry;
		variables.entry.timeslot = entry.timeslot;
		variables.entry.slotStartTime = entry.slotStartTime;
		variables.entry.slotEndTime = entry.slotEndTime;
		variables.entry.deleted = entry.deleted;
	}
}
