// A part of the web service's stand-in (see WebServiceStub), written for this project.
package webservice;

import com.taldavel.nl.whereabouts.android.json.entity.Entries;
import com.taldavel.nl.whereabouts.android.json.entity.TravelEntry;

/** A travel entry of an athlete, as the app reads it, from its departure to its arrival. */
class TravelItem extends CalendarItem
{
	final TravelEntry m_Travel;

	TravelItem(TravelEntry travel)
	{
		m_Travel = travel;
	}

	@Override
	long getId()
	{
		return m_Travel.id;
	}

	@Override
	long getFrom()
	{
		return m_Travel.departuretimedate;
	}

	@Override
	long getTo()
	{
		return m_Travel.arrivaltimedate;
	}

	@Override
	boolean isDeleted()
	{
		return m_Travel.deleted;
	}

	@Override
	void addTo(Entries entries)
	{
		entries.travelentry.add(m_Travel);
	}
}
