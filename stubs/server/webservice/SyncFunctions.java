// A part of the web service's stand-in (see WebServiceStub), written for this project.
package webservice;

import com.taldavel.nl.whereabouts.android.json.entity.Entries;
import com.taldavel.nl.whereabouts.android.json.entity.RequestResponseCodesType;
import com.taldavel.nl.whereabouts.android.json.entity.SynchronizeAllRequest;
import com.taldavel.nl.whereabouts.android.json.entity.SynchronizeAllResponse;
import com.taldavel.nl.whereabouts.android.json.entity.SynchronizeChangesRequest;
import com.taldavel.nl.whereabouts.android.json.entity.SynchronizeChangesResponse;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * synchronizeall and synchronizechanges: the athlete's calendar items (Athlete.m_Items, of every
 * kind) in blocks of BLOCK. A reply that is not complete carries the nextblock the app sends back
 * (in lastsynchronizationtimestamp) for the next block; the last reply is complete and carries the
 * time of the athlete's change clock, from which the next synchronizechanges starts.
 */
class SyncFunctions
{
	static final int BLOCK = 25;

	private final WebServiceStub m_Stub;

	SyncFunctions(WebServiceStub stub)
	{
		m_Stub = stub;
	}

	void register()
	{
		m_Stub.addFunction("synchronizeall", this::synchronizeAll);
		m_Stub.addFunction("synchronizechanges", this::synchronizeChanges);
	}

	/** The live items overlapping from..to, by id; nextblock is the last id handed out. */
	private Reply synchronizeAll(Call call)
	{
		SynchronizeAllRequest.Variables sent = call.read(SynchronizeAllRequest.class).variables;
		Athlete athlete = call.getAthlete();
		List<CalendarItem> items = new ArrayList<CalendarItem>();
		for (CalendarItem item : athlete.m_Items.values())
			if (!item.isDeleted() && item.getId() > sent.lastsynchronizationtimestamp && item.getFrom() <= sent.to
					&& item.getTo() >= sent.from)
				items.add(item);
		SynchronizeAllResponse response = new SynchronizeAllResponse();
		response.function = call.getFunction();
		response.variables.entries = block(items);
		response.variables.complete = items.size() <= BLOCK;
		response.variables.nextblock = response.variables.complete ? 0 : items.get(BLOCK - 1).getId();
		response.variables.synchronisationTimestamp = CalendarItem.tick(athlete);
		response.variables.response = Call.codes(RequestResponseCodesType.OK);
		return call.ok(response);
	}

	/**
	 * The items (deleted ones too) changed after lastsynchronizationtimestamp, in the order they
	 * changed; nextblock is the change time of the last one handed out.
	 */
	private Reply synchronizeChanges(Call call)
	{
		long since = call.read(SynchronizeChangesRequest.class).variables.lastsynchronizationtimestamp;
		Athlete athlete = call.getAthlete();
		List<CalendarItem> items = new ArrayList<CalendarItem>();
		for (CalendarItem item : athlete.m_Items.values())
			if (item.m_Changed > since)
				items.add(item);
		items.sort(Comparator.comparingLong(item -> item.m_Changed));
		SynchronizeChangesResponse response = new SynchronizeChangesResponse();
		response.function = call.getFunction();
		response.variables.entries = block(items);
		response.variables.complete = items.size() <= BLOCK;
		response.variables.nextblock = response.variables.complete ? CalendarItem.tick(athlete) : items.get(BLOCK - 1).m_Changed;
		response.variables.synchronisationTimestamp = response.variables.nextblock;
		response.variables.response = Call.codes(RequestResponseCodesType.OK);
		return call.ok(response);
	}

	/** The first BLOCK items, each in its list. */
	private static Entries block(List<CalendarItem> items)
	{
		Entries result = CalendarItem.emptyEntries();
		for (int i = 0; i < items.size() && i < BLOCK; i++)
			items.get(i).addTo(result);
		return result;
	}
}
