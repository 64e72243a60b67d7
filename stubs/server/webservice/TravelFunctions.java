// A part of the web service's stand-in (see WebServiceStub), written for this project.
package webservice;

import com.google.gson.JsonObject;
import com.taldavel.nl.whereabouts.android.json.Json;
import com.taldavel.nl.whereabouts.android.json.entity.AddTravelEntryRequest;
import com.taldavel.nl.whereabouts.android.json.entity.AddTravelEntryResponse;
import com.taldavel.nl.whereabouts.android.json.entity.DeclineTravelRequest;
import com.taldavel.nl.whereabouts.android.json.entity.DeclineTravelResponse;
import com.taldavel.nl.whereabouts.android.json.entity.DeleteTravelEntryResponse;
import com.taldavel.nl.whereabouts.android.json.entity.RequestResponseCodesType;
import com.taldavel.nl.whereabouts.android.json.entity.TravelEntry;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateTravelEntryRequest;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateTravelEntryResponse;
import com.taldavel.nl.whereabouts.android.json.entity.VariableResponseBase;

import java.util.ArrayList;
import java.util.List;

/**
 * addtravelentry, updatetravelentry2, deletetravelentry and declinetravelentry on the athlete's
 * travel entries (Athlete.m_Items, ids shared with entries), and the organisation's team travel
 * entries. Every change raises the version and the change time; a request about an entry with
 * another version than the stub's answers 101 (with the stub's entry), about a deleted one 102.
 * Each reply lists the entry (under "travelentry") as the stub keeps it.
 */
class TravelFunctions
{
	private final WebServiceStub m_Stub;

	TravelFunctions(WebServiceStub stub)
	{
		m_Stub = stub;
	}

	void register()
	{
		m_Stub.addFunction("addtravelentry", this::addTravelEntry);
		m_Stub.addFunction("updatetravelentry2", this::updateTravelEntry);
		m_Stub.addFunction("deletetravelentry", this::deleteTravelEntry);
		m_Stub.addFunction("declinetravelentry", this::declineTravelEntry);
	}

	/** Stores the entry sent as the athlete's own (201 without a type or places, or arriving before departure). */
	private Reply addTravelEntry(Call call)
	{
		TravelEntry sent = call.read(AddTravelEntryRequest.class).variables.travelentry;
		AddTravelEntryResponse response = new AddTravelEntryResponse();
		response.function = call.getFunction();
		response.variables = response.new Variables();
		response.variables.travelentry = new ArrayList<TravelEntry>();
		String refusal = refusal(sent);
		if (refusal != null)
			Call.invalid(response.variables, refusal);
		else
		{
			response.variables.response = Call.codes(RequestResponseCodesType.OK);
			response.variables.travelentry.add(store(call.getAthlete(), m_Stub.getJson(), sent, null).m_Travel);
			call.getAthlete().record("Travel added", sent.departureloc + " - " + sent.arrivalloc);
		}
		return call.ok(response);
	}

	/** Takes the sent entry's type, carrier, routing number, places, times and details. */
	private Reply updateTravelEntry(Call call)
	{
		TravelEntry sent = call.read(UpdateTravelEntryRequest.class).variables.travelentry;
		TravelItem item = find(call.getAthlete(), sent);
		UpdateTravelEntryResponse response = new UpdateTravelEntryResponse();
		response.variables.travelentry = new ArrayList<TravelEntry>();
		RequestResponseCodesType code = check(item, sent, response.variables);
		if (code == RequestResponseCodesType.OK && refusal(sent) != null)
			code = Call.invalid(response.variables, refusal(sent));
		if (code == RequestResponseCodesType.OK)
		{
			TravelEntry travel = item.m_Travel;
			travel.category = sent.category;
			travel.transportationtype = sent.transportationtype;
			travel.carrier = sent.carrier;
			travel.routingno = sent.routingno;
			travel.departureloc = sent.departureloc;
			travel.departuretimedate = sent.departuretimedate;
			travel.arrivalloc = sent.arrivalloc;
			travel.arrivaltimedate = sent.arrivaltimedate;
			travel.details = sent.details;
			changed(call.getAthlete(), item);
			call.getAthlete().record("Travel changed", travel.departureloc + " - " + travel.arrivalloc);
		}
		if (code == RequestResponseCodesType.OK || code == RequestResponseCodesType.OUT_OF_SYNC)
			response.variables.travelentry.add(item.m_Travel);
		response.variables.response = Call.codes(code);
		return call.ok(response);
	}

	private Reply deleteTravelEntry(Call call)
	{
		DeleteTravelEntryResponse response = new DeleteTravelEntryResponse();
		response.function = call.getFunction();
		response.variables.travelentry = new ArrayList<TravelEntry>();
		// The request's travelentry is not public in the app's class, so it is read from the tree.
		JsonObject variables = call.read(JsonObject.class).getAsJsonObject("variables");
		Json json = m_Stub.getJson();
		TravelEntry sent = variables == null ? null : json.fromJson(json.toJson(variables.get("travelentry")), TravelEntry.class);
		remove(call.getAthlete(), sent, false, response.variables, response.variables.travelentry);
		return call.ok(response);
	}

	/** As deletetravelentry, for the team travel entries the organisation made (201 for the athlete's own). */
	private Reply declineTravelEntry(Call call)
	{
		TravelEntry sent = call.read(DeclineTravelRequest.class).variables.travelentry;
		DeclineTravelResponse response = new DeclineTravelResponse();
		response.function = call.getFunction();
		response.variables = response.new Variables();
		response.variables.travelentry = new ArrayList<TravelEntry>();
		remove(call.getAthlete(), sent, true, response.variables, response.variables.travelentry);
		return call.ok(response);
	}

	/** Flags the entry deleted and lists it in removed. */
	private static void remove(Athlete athlete, TravelEntry sent, boolean team, VariableResponseBase variables,
			List<TravelEntry> removed)
	{
		TravelItem item = find(athlete, sent);
		RequestResponseCodesType code = check(item, sent, variables);
		if (code == RequestResponseCodesType.OK && item.m_Travel.teamentry != team)
			code = Call.invalid(variables, team ? "not a team travel entry" : "a team travel entry is declined, not deleted");
		if (code == RequestResponseCodesType.OK)
		{
			item.m_Travel.deleted = true;
			changed(athlete, item);
			athlete.record(team ? "Travel declined" : "Travel deleted", item.m_Travel.departureloc + " - " + item.m_Travel.arrivalloc);
			removed.add(item.m_Travel);
		}
		variables.response = Call.codes(code);
	}

	/** The organisation's team travel entry: the entry given, as the team's. */
	static void addTeamTravelEntry(Athlete athlete, Json json, String teamname, TravelEntry travel)
	{
		store(athlete, json, travel, teamname);
	}

	/** A copy of the entry with a new id, version 1 and a change time, kept as the athlete's. */
	private static TravelItem store(Athlete athlete, Json json, TravelEntry sent, String teamname)
	{
		TravelEntry travel = ProfileFunctions.copy(json, sent, TravelEntry.class);
		travel.id = CalendarItem.newId(athlete);
		travel.version = 1L;
		travel.deleted = false;
		travel.teamentry = teamname != null;
		travel.teamname = teamname;
		TravelItem item = new TravelItem(travel);
		item.touch(athlete);
		athlete.m_Items.put(travel.id, item);
		return item;
	}

	/** Why the service refuses a travel entry, null when it takes it. */
	private static String refusal(TravelEntry sent)
	{
		if (sent == null || sent.transportationtype == null || empty(sent.departureloc) || empty(sent.arrivalloc))
			return "a travel entry needs its transportation type, departure and arrival";
		if (sent.arrivaltimedate < sent.departuretimedate)
			return "the arrival is before the departure";
		return null;
	}

	private static boolean empty(String text)
	{
		return text == null || text.trim().isEmpty();
	}

	private static TravelItem find(Athlete athlete, TravelEntry sent)
	{
		CalendarItem item = sent == null || sent.id == null ? null : athlete.m_Items.get(sent.id);
		return item instanceof TravelItem ? (TravelItem) item : null;
	}

	/** 201 for an unknown entry, 102 for a deleted one, 101 for another version, else OK. */
	private static RequestResponseCodesType check(TravelItem item, TravelEntry sent, VariableResponseBase variables)
	{
		if (item == null)
			return Call.invalid(variables, "unknown travel entry");
		if (item.m_Travel.deleted)
		{
			variables.description = Call.descriptions("The travel entry is already deleted.");
			return RequestResponseCodesType.ENTRY_IS_ALREADY_DELETED;
		}
		if (!item.m_Travel.version.equals(sent.version))
		{
			variables.description = Call.descriptions("The travel entry was changed in the meantime.");
			return RequestResponseCodesType.OUT_OF_SYNC;
		}
		return RequestResponseCodesType.OK;
	}

	private static void changed(Athlete athlete, TravelItem item)
	{
		item.m_Travel.version++;
		item.touch(athlete);
	}
}
