// A part of the web service's stand-in (see WebServiceStub), written for this project.
package webservice;

import com.taldavel.nl.whereabouts.android.json.entity.Category;
import com.taldavel.nl.whereabouts.android.json.entity.Entries;
import com.taldavel.nl.whereabouts.android.json.entity.Entry;

/**
 * A whereabouts entry of an athlete: one occurrence, as the app reads it, and the series it was
 * made in (the id of the series' first occurrence), which updates and deletes of "the series" use.
 */
class EntryItem extends CalendarItem
{
	final Entry m_Entry;
	final long m_Series;

	EntryItem(Entry entry, long series)
	{
		m_Entry = entry;
		m_Series = series;
	}

	@Override
	long getId()
	{
		return m_Entry.id;
	}

	@Override
	long getFrom()
	{
		return m_Entry.startdatetime;
	}

	@Override
	long getTo()
	{
		return m_Entry.enddatetime;
	}

	@Override
	boolean isDeleted()
	{
		return m_Entry.deleted;
	}

	@Override
	void addTo(Entries entries)
	{
		entries.entry.add(m_Entry);
	}

	/** True when the entry covers that day (UTC midnight). */
	boolean covers(long day)
	{
		return day(m_Entry.startdatetime) <= day && day <= day(m_Entry.enddatetime);
	}

	/** The specificcode of the entry's category ("daily", "Training", ...), null for an unknown one. */
	String specificcode(ReferenceData data)
	{
		for (Category item : data.m_Categories)
			if (item.id == m_Entry.categoryID)
				return item.specificcode;
		return null;
	}
}
