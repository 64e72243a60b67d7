package com.taldavel.nl.whereabouts.android.database.sqlite.entity;

import com.taldavel.nl.whereabouts.android.core.EntryWindowCalculator;

import java.io.Serializable;

/**
 * EntryDateWindow is a calculated window of a day
 */
public class EntryDateWindow implements Serializable
{
	/**
	 * Changing this value stops earlier serialized instances from deserialising.
	 */
	private static final long serialVersionUID = 7141919743613992745L;
	private long m_id;
	private long m_from;
	private long m_to;
	private long m_lastAccessedDate;
	private long m_SynchronisationTimestamp;

	public EntryDateWindow ( long date )
	{

	}

	public EntryDateWindow (){}

	/**
	 * from and to are derived by EntryWindowCalculator from the given date. The id stays 0 until
	 * setID is called.
	 */
	public EntryDateWindow( long date, long synchronisationTimestamp ,long lastAccessedDate ) {
		EntryWindowCalculator cal = new EntryWindowCalculator ( date );

		m_from = cal.getFrom ();
		m_to = cal.getTo ();
		m_lastAccessedDate = lastAccessedDate;
		m_SynchronisationTimestamp = synchronisationTimestamp;
	}

	/**
	 * Rebuilds a stored window exactly as given, without recalculating from and to.
	 */
	public EntryDateWindow( long id, long from, long to,long synchronisationTimestamp,long lastAccessedDate ) {

		m_id = id;
		m_to = to;
		m_from = from;
		m_lastAccessedDate = lastAccessedDate;
		m_SynchronisationTimestamp = synchronisationTimestamp;
	}

	/**
	 * Set synchronisation timestamp of the entity.
	 * @param date Epoch time
	 */
	public void setSynchronisationTimestamp(long date)
	{
		m_SynchronisationTimestamp = date;
	}

	/**
	 *
	 * @return Epoch time
	 */
	public long getSynchronisationTimestamp () { return m_SynchronisationTimestamp; }

	/**
	 * Get Epoch time of next date.
	 * @return long
	 */
	public long getTo ()
	{
		return m_to;
	}

	/**
	 * Get Epoch time of current date.
	 * @return long
	 */
	public long getFrom ()
	{
		return m_from;
	}

	/**
	 * The last accessed date of the entry in the list with this windows.
	 * @return long
	 */
	public long getLastAccessedDate ()
	{
		return m_lastAccessedDate;
	}

	/**
	 * Epoch time of last viewing entry in list with this window.
	 * @param date last viewed epoch time
	 */
	public void setLastAccessedDate ( long date )
	{
		m_lastAccessedDate = date;
	}

	public long getID ()
	{
		return m_id;
	}

	public void setID ( long id )
	{
		m_id = id;
	}
}
