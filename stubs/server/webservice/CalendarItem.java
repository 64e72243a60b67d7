// A part of the web service's stand-in (see WebServiceStub), written for this project.
package webservice;

import com.taldavel.nl.whereabouts.android.json.entity.Entries;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * One dated item of an athlete's calendar as the stub keeps it in Athlete.m_Items: a whereabouts
 * entry (EntryItem); travel entries and attachments join as further subclasses. Ids are shared by
 * all kinds. A deleted item stays, flagged, so synchronizechanges can hand the deletion on.
 */
abstract class CalendarItem
{
	static final long DAY = 24L * 60 * 60 * 1000;

	/** When the item last changed, on the athlete's change clock (see touch). */
	long m_Changed;

	abstract long getId();

	/** The first and last moment the item covers (UTC milliseconds), for synchronizeall's range. */
	abstract long getFrom();

	abstract long getTo();

	abstract boolean isDeleted();

	/** Adds the item to its list of a sync reply. */
	abstract void addTo(Entries entries);

	/** Gives the item the next time of the athlete's change clock. */
	void touch(Athlete athlete)
	{
		m_Changed = tick(athlete);
	}

	/**
	 * The athlete's change clock: the current time, but always later than the last one given, so
	 * that a synchronizechanges from a given time misses no change.
	 */
	static long tick(Athlete athlete)
	{
		athlete.m_LastChange = Math.max(System.currentTimeMillis(), athlete.m_LastChange + 1);
		return athlete.m_LastChange;
	}

	static long newId(Athlete athlete)
	{
		return ++athlete.m_LastItemId;
	}

	/** Midnight (UTC) of the day the moment falls on. */
	static long day(long millis)
	{
		return Math.floorDiv(millis, DAY) * DAY;
	}

	static Calendar utc(long millis)
	{
		Calendar result = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		result.setTimeInMillis(millis);
		return result;
	}

	/** Empty lists of all kinds, for a sync reply. */
	static Entries emptyEntries()
	{
		Entries result = new Entries();
		result.entry = new ArrayList<>();
		result.travelentry = new ArrayList<>();
		result.attachment = new ArrayList<>();
		return result;
	}
}
