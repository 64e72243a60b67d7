/*
 * Holds an attachment: file bytes, file name, date range, team details, deleted flag and version.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

public class Attachment extends EntryBase implements JsonMessage, Serializable, Comparable<EntryBase>
{

	private static final long serialVersionUID = 6296125384683037959L;

	public long id;

	public String label;

	public long startdate;

	public long enddate;

	public byte[] file;

	public String filename;

	public boolean teamentry;

	public String teamname;

	public boolean deleted;

	public long version;

	/**
	 * A stable sort such as Collections.sort therefore leaves attachments in their input order.
	 */
	@Override
	public int compareTo(EntryBase e) {
		// attachments have no ordering; every pair compares as equal
		return 0;
	}
}
