/*
 * Container grouping three lists (regular entries, travel entries and attachments), each null
 * until set.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Entry list container class
 *
*/
public class Entries implements JsonMessage, Serializable {
	private static final long serialVersionUID = 6245291202984162778L;

	// Data
	public List<Entry> entry;
	public List<TravelEntry> travelentry;
	public List<Attachment> attachment;
}
