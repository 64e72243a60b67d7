// A part of the web service's stand-in (see WebServiceStub), written for this project.
package webservice;

import com.taldavel.nl.whereabouts.android.json.entity.AddEntryRequest;
import com.taldavel.nl.whereabouts.android.json.entity.AddEntryResponse;
import com.taldavel.nl.whereabouts.android.json.entity.DeclineEntryRequest;
import com.taldavel.nl.whereabouts.android.json.entity.DeclineEntryResponse;
import com.taldavel.nl.whereabouts.android.json.entity.DeleteEntryRequest;
import com.taldavel.nl.whereabouts.android.json.entity.DeleteEntryResponse;
import com.taldavel.nl.whereabouts.android.json.entity.Entry;
import com.taldavel.nl.whereabouts.android.json.entity.Recurrence;
import com.taldavel.nl.whereabouts.android.json.entity.RecurrenceType;
import com.taldavel.nl.whereabouts.android.json.entity.RequestResponseCodesType;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateEntryRequest;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateEntryResponse;
import com.taldavel.nl.whereabouts.android.json.entity.VariableResponseBase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.Consumer;

/**
 * addentry, updateentry, deleteentry and declineentry on the athlete's entries, and the
 * organisation's team entries. A recurring entry is kept as one entry per occurrence, each with its
 * own id and version; the occurrences made together form a series, which "all recurring" updates,
 * deletes and declines reach from today on. Every change raises the version and the change time.
 * A request about an entry with another version than the stub's answers 101 (out of sync, with the
 * stub's entry), about a deleted one 102.
 */
class EntryFunctions
{
	private final WebServiceStub m_Stub;

	EntryFunctions(WebServiceStub stub)
	{
		m_Stub = stub;
	}

	void register()
	{
		m_Stub.addFunction("addentry", this::addEntry);
		m_Stub.addFunction("updateentry", this::updateEntry);
		m_Stub.addFunction("deleteentry", this::deleteEntry);
		m_Stub.addFunction("declineentry", this::declineEntry);
	}

	/** Stores the occurrences of the entry sent and answers them (201 for an unknown category or none). */
	private Reply addEntry(Call call)
	{
		AddEntryRequest.EntryRequest sent = call.read(AddEntryRequest.class).variables.entry;
		Entry entry = new Entry();
		entry.startdatetime = sent.startdatetime;
		entry.enddatetime = sent.enddatetime;
		entry.address = sent.address;
		entry.categoryID = sent.categoryID;
		entry.recurrence = sent.recurrence;
		entry.timeslot = sent.timeslot;
		entry.slotStartTime = sent.slotStartTime;
		entry.slotEndTime = sent.slotEndTime;
		AddEntryResponse response = new AddEntryResponse();
		response.function = call.getFunction();
		response.variables = response.new Variables();
		List<Entry> occurrences = occurrences(entry);
		if (new EntryItem(entry, 0).specificcode(m_Stub.getData()) == null || occurrences.isEmpty())
			Call.invalid(response.variables, "unknown category or no occurrence");
		else
		{
			response.variables.response = Call.codes(RequestResponseCodesType.OK);
			response.variables.entries = store(call.getAthlete(), occurrences, null);
			call.getAthlete().record("Entry added", HistoryFunctions.details(entry));
		}
		return call.ok(response);
	}

	/**
	 * Takes the sent entry's dates, times, category, address, timeslot and recurrence; for the
	 * series the other occurrences keep their day and take the new times.
	 */
	private Reply updateEntry(Call call)
	{
		UpdateEntryRequest.Variables sent = call.read(UpdateEntryRequest.class).variables;
		Athlete athlete = call.getAthlete();
		EntryItem item = find(athlete, sent.entry);
		UpdateEntryResponse response = new UpdateEntryResponse();
		response.variables.entries = new ArrayList<Entry>();
		RequestResponseCodesType code = check(item, sent.entry, response.variables);
		if (code == RequestResponseCodesType.OK)
		{
			long start = sent.entry.startdatetime - CalendarItem.day(sent.entry.startdatetime);
			long length = sent.entry.enddatetime - sent.entry.startdatetime;
			for (EntryItem each : affected(athlete, item, sent.allrecurring))
			{
				Entry entry = each.m_Entry;
				entry.startdatetime = each == item ? sent.entry.startdatetime : CalendarItem.day(entry.startdatetime) + start;
				entry.enddatetime = entry.startdatetime + length;
				entry.address = sent.entry.address;
				entry.categoryID = sent.entry.categoryID;
				entry.timeslot = sent.entry.timeslot;
				entry.slotStartTime = sent.entry.slotStartTime;
				entry.slotEndTime = sent.entry.slotEndTime;
				entry.recurrence = sent.entry.recurrence;
				changed(athlete, each, response.variables.entries);
			}
			athlete.record("Entry changed", HistoryFunctions.details(item.m_Entry));
		}
		else if (code == RequestResponseCodesType.OUT_OF_SYNC)
			response.variables.entries.add(item.m_Entry);
		response.variables.response = Call.codes(code);
		return call.ok(response);
	}

	private Reply deleteEntry(Call call)
	{
		DeleteEntryRequest.Variables sent = call.read(DeleteEntryRequest.class).variables;
		DeleteEntryResponse response = new DeleteEntryResponse();
		response.function = call.getFunction();
		response.variables = response.new Variables();
		response.variables.entries = new ArrayList<Entry>();
		remove(call.getAthlete(), sent.entry, sent.allrecurring, false, response.variables, response.variables.entries);
		return call.ok(response);
	}

	/** As deleteentry, for the team entries the organisation made (201 for the athlete's own). */
	private Reply declineEntry(Call call)
	{
		DeclineEntryRequest.Variables sent = call.read(DeclineEntryRequest.class).variables;
		DeclineEntryResponse response = new DeclineEntryResponse();
		response.function = call.getFunction();
		response.variables = response.new Variables();
		response.variables.entry = new ArrayList<Entry>();
		remove(call.getAthlete(), sent.entry, sent.allrecurring, true, response.variables, response.variables.entry);
		return call.ok(response);
	}

	/** Flags the entry (or its series) deleted, listing the deleted ones in removed. */
	private void remove(Athlete athlete, Entry sent, boolean allrecurring, boolean team,
			VariableResponseBase variables, List<Entry> removed)
	{
		EntryItem item = find(athlete, sent);
		RequestResponseCodesType code = check(item, sent, variables);
		if (code == RequestResponseCodesType.OK && item.m_Entry.teamentry != team)
			code = Call.invalid(variables, team ? "not a team entry" : "a team entry is declined, not deleted");
		if (code == RequestResponseCodesType.OK)
			for (EntryItem each : affected(athlete, item, allrecurring))
			{
				each.m_Entry.deleted = true;
				changed(athlete, each, removed);
			}
		if (code == RequestResponseCodesType.OK)
			athlete.record(team ? "Entry declined" : "Entry deleted", HistoryFunctions.details(item.m_Entry));
		variables.response = Call.codes(code);
	}

	/**
	 * The organisation's team entry: the entry given (as the app would send it) flagged as the
	 * team's, one per occurrence; with no team, the athlete's own.
	 */
	static void addTeamEntry(Athlete athlete, String teamname, Entry entry)
	{
		store(athlete, occurrences(entry), teamname);
	}

	/** The organisation's change of the athlete's live entries of a team. */
	static void changeTeamEntries(Athlete athlete, String teamname, Consumer<Entry> change)
	{
		for (CalendarItem item : athlete.m_Items.values())
			if (item instanceof EntryItem && !item.isDeleted() && teamname.equals(((EntryItem) item).m_Entry.teamname))
			{
				change.accept(((EntryItem) item).m_Entry);
				changed(athlete, (EntryItem) item, new ArrayList<Entry>());
			}
	}

	/** deleteaddress: flags the athlete's own live entries at that address deleted. */
	static void removeAtAddress(Athlete athlete, long addressId)
	{
		for (CalendarItem item : athlete.m_Items.values())
			if (item instanceof EntryItem && !item.isDeleted() && !((EntryItem) item).m_Entry.teamentry
					&& ((EntryItem) item).m_Entry.address != null && ((EntryItem) item).m_Entry.address.id == addressId)
			{
				((EntryItem) item).m_Entry.deleted = true;
				changed(athlete, (EntryItem) item, new ArrayList<Entry>());
			}
	}

	/**
	 * The occurrences of an entry as the app sends it: with no recurrence (or Never) the entry
	 * itself, otherwise one per day of the recurrence (each day from its start to its end for
	 * daily and quarterly, those whose weekday, 0 Sunday to 6 Saturday, is in its dates for weekly,
	 * the days in its dates for specific), at the entry's start time and lasting from there to the
	 * entry's end time.
	 */
	private static List<Entry> occurrences(Entry sent)
	{
		List<Entry> result = new ArrayList<Entry>();
		Recurrence recurrence = sent.recurrence;
		if (recurrence == null || recurrence.type == null || recurrence.type == RecurrenceType.NEVER)
		{
			result.add((Entry) sent.clone());
			return result;
		}
		List<Long> days = new ArrayList<Long>();
		if (recurrence.type == RecurrenceType.SPECIFIC || recurrence.type == RecurrenceType.MONTYLY)
		{
			if (recurrence.dates != null)
				for (Long date : recurrence.dates)
					days.add(CalendarItem.day(date));
		}
		else
			for (long day = CalendarItem.day(recurrence.startDate); day <= recurrence.endDate; day += CalendarItem.DAY)
				if (recurrence.type != RecurrenceType.WEEKLY || weekdays(recurrence).contains((long) weekday(day)))
					days.add(day);
		long start = sent.startdatetime - CalendarItem.day(sent.startdatetime);
		long length = Math.floorMod(sent.enddatetime - CalendarItem.day(sent.enddatetime) - start, CalendarItem.DAY);
		for (long day : days)
		{
			Entry entry = (Entry) sent.clone();
			entry.startdatetime = day + start;
			entry.enddatetime = entry.startdatetime + length;
			result.add(entry);
		}
		return result;
	}

	/** The weekdays of a weekly recurrence; with none chosen, that of its start. */
	private static List<Long> weekdays(Recurrence recurrence)
	{
		List<Long> result = new ArrayList<Long>();
		if (recurrence.dates != null)
			result.addAll(recurrence.dates);
		if (result.isEmpty())
			result.add((long) weekday(recurrence.startDate));
		return result;
	}

	private static int weekday(long millis)
	{
		return CalendarItem.utc(millis).get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
	}

	/** Gives the occurrences ids, version 1 and a change time, as one series. */
	private static List<Entry> store(Athlete athlete, List<Entry> occurrences, String teamname)
	{
		long series = 0;
		for (Entry entry : occurrences)
		{
			entry.id = CalendarItem.newId(athlete);
			series = series == 0 ? entry.id : series;
			entry.version = 1;
			entry.deleted = false;
			entry.teamentry = teamname != null;
			entry.teamname = teamname;
			EntryItem item = new EntryItem(entry, series);
			item.touch(athlete);
			athlete.m_Items.put(entry.id, item);
		}
		return occurrences;
	}

	private static EntryItem find(Athlete athlete, Entry sent)
	{
		CalendarItem item = sent == null ? null : athlete.m_Items.get(sent.id);
		return item instanceof EntryItem ? (EntryItem) item : null;
	}

	/** 201 for an unknown entry, 102 for a deleted one, 101 for another version, else OK. */
	private static RequestResponseCodesType check(EntryItem item, Entry sent, VariableResponseBase variables)
	{
		if (item == null)
			return Call.invalid(variables, "unknown entry");
		if (item.m_Entry.deleted)
		{
			variables.description = Call.descriptions("The entry is already deleted.");
			return RequestResponseCodesType.ENTRY_IS_ALREADY_DELETED;
		}
		if (item.m_Entry.version != sent.version)
		{
			variables.description = Call.descriptions("The entry was changed in the meantime.");
			return RequestResponseCodesType.OUT_OF_SYNC;
		}
		return RequestResponseCodesType.OK;
	}

	/** The entry itself, or with allrecurring its series' live occurrences from today on. */
	private static List<EntryItem> affected(Athlete athlete, EntryItem item, boolean allrecurring)
	{
		List<EntryItem> result = new ArrayList<EntryItem>();
		long today = CalendarItem.day(System.currentTimeMillis());
		for (CalendarItem each : athlete.m_Items.values())
			if (each == item || allrecurring && each instanceof EntryItem && ((EntryItem) each).m_Series == item.m_Series
					&& !each.isDeleted() && each.getTo() >= today)
				result.add((EntryItem) each);
		return result;
	}

	private static void changed(Athlete athlete, EntryItem item, List<Entry> list)
	{
		item.m_Entry.version++;
		item.touch(athlete);
		list.add(item.m_Entry);
	}
}
