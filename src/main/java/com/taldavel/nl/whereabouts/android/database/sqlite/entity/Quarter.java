/*
 * Plain holder pairing a status text with a long date, both public.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.entity;

public class Quarter
{
	public String Status;
	public long date;

	public Quarter ()
	{
	}

	public Quarter ( long date, String status )
	{
		this.date = date;
		Status = status;
	}
}
