// A part of the web service's stand-in (see WebServiceStub), written for this project.
package webservice;

import com.taldavel.nl.whereabouts.android.json.entity.GetMissingRequest;
import com.taldavel.nl.whereabouts.android.json.entity.GetMissingResponse;
import com.taldavel.nl.whereabouts.android.json.entity.GetQuarterStatusRequest;
import com.taldavel.nl.whereabouts.android.json.entity.GetQuarterStatusResponse;
import com.taldavel.nl.whereabouts.android.json.entity.Missing;
import com.taldavel.nl.whereabouts.android.json.entity.MissingCode;
import com.taldavel.nl.whereabouts.android.json.entity.MissingType;
import com.taldavel.nl.whereabouts.android.json.entity.QuarterStatusType;
import com.taldavel.nl.whereabouts.android.json.entity.RequestResponseCodesType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * getmissing and getquarterstatus, computed from the athlete's entries: for each day an overnight
 * stay (category "daily") and a 60-minute timeslot, for each quarter a training ("Training") and a
 * competition ("Competition") or the athlete's reason for having none, and a mailing address
 * (MissingAnswerFunctions keeps the reasons and mailing addresses).
 */
class MissingFunctions
{
	/** The codes that make a quarter non-compliant: those the app's calendar marks red. */
	private static final List<MissingCode> RED = Arrays.asList(MissingCode.OVERNIGHT_ACCOMMODATION,
			MissingCode.TIME_SLOT, MissingCode.OVERNIGHTACCOMMODATION, MissingCode.TIME_SLOT_QUARTER,
			MissingCode.OVERNIGHTACCOMMODATION_WHILE_TRAVEL, MissingCode.OVERLAPPING_ENTRIES);

	private final WebServiceStub m_Stub;

	MissingFunctions(WebServiceStub stub)
	{
		m_Stub = stub;
	}

	void register()
	{
		m_Stub.addFunction("getmissing", this::getMissing);
		m_Stub.addFunction("getquarterstatus", this::getQuarterStatus);
	}

	/** The missing whereabouts from..to (UTC milliseconds sent as text). */
	private Reply getMissing(Call call)
	{
		GetMissingRequest.Variables sent = call.read(GetMissingRequest.class).variables;
		GetMissingResponse response = new GetMissingResponse();
		response.function = call.getFunction();
		response.variables.missing = missing(call.getAthlete(), Long.parseLong(sent.from), Long.parseLong(sent.to));
		response.variables.response = new ArrayList<Integer>(Call.codes(RequestResponseCodesType.OK));
		return call.ok(response);
	}

	/**
	 * The status of the quarter of date: NotSubmitted while no entry lies in it, NonCompliant while
	 * whereabouts marked red are missing in it, otherwise Updated once one of its entries was
	 * changed or deleted (version above 1), else Submitted.
	 */
	private Reply getQuarterStatus(Call call)
	{
		long from = quarter(call.read(GetQuarterStatusRequest.class).variables.date, 0);
		long to = quarter(from, 3) - 1;
		boolean live = false;
		boolean changed = false;
		boolean red = false;
		for (EntryItem item : entries(call.getAthlete(), from, to, true))
		{
			live |= !item.isDeleted();
			changed |= item.m_Entry.version > 1;
		}
		for (Missing missing : missing(call.getAthlete(), from, to))
			red |= RED.contains(MissingCode.parse(missing.code));
		QuarterStatusType status = !live ? QuarterStatusType.NotSubmitted : red ? QuarterStatusType.NonCompliant
				: changed ? QuarterStatusType.Updated : QuarterStatusType.Submitted;
		GetQuarterStatusResponse response = new GetQuarterStatusResponse();
		response.variables.status = status;
		response.variables.response = Call.codes(RequestResponseCodesType.OK);
		return call.ok(response);
	}

	/**
	 * For each day from..to: 301 (DAY) without an overnight stay, 302 (DAY) without a timeslot; for
	 * each quarter the range touches: 303 (QUARTER) without a training, 304 (QUARTER) without a
	 * competition, unless a reason was given for it, and 305 (QUARTER) without a mailing address.
	 */
	ArrayList<Missing> missing(Athlete athlete, long from, long to)
	{
		ArrayList<Missing> result = new ArrayList<Missing>();
		List<EntryItem> entries = entries(athlete, from, to, false);
		for (long day = CalendarItem.day(from); day <= to; day += CalendarItem.DAY)
		{
			boolean overnight = false;
			boolean timeslot = false;
			for (EntryItem item : entries)
				if (item.covers(day))
				{
					overnight |= "daily".equals(item.specificcode(m_Stub.getData()));
					timeslot |= item.m_Entry.timeslot;
				}
			if (!overnight)
				result.add(missing(day, MissingType.DAY, MissingCode.OVERNIGHT_ACCOMMODATION));
			if (!timeslot)
				result.add(missing(day, MissingType.DAY, MissingCode.TIME_SLOT));
		}
		for (long quarter = quarter(from, 0); quarter <= to; quarter = quarter(quarter, 3))
		{
			List<String> codes = new ArrayList<String>();
			for (EntryItem item : entries(athlete, quarter, quarter(quarter, 3) - 1, false))
				codes.add(item.specificcode(m_Stub.getData()));
			Map<String, String> reasons = athlete.m_MissingReasons.getOrDefault(quarter, Collections.<String, String>emptyMap());
			if (!codes.contains("Training") && !reasons.containsKey("Training"))
				result.add(missing(quarter, MissingType.QUARTER, MissingCode.REGULAR_ACTIVITY));
			if (!codes.contains("Competition") && !reasons.containsKey("Competition"))
				result.add(missing(quarter, MissingType.QUARTER, MissingCode.COMPETITION));
			if (!athlete.m_QuarterMailingAddresses.containsKey(quarter))
				result.add(missing(quarter, MissingType.QUARTER, MissingCode.MAILINGADDRESS));
		}
		return result;
	}

	/** The athlete's entries overlapping from..to, the deleted ones only when asked for. */
	private static List<EntryItem> entries(Athlete athlete, long from, long to, boolean deleted)
	{
		List<EntryItem> result = new ArrayList<EntryItem>();
		for (CalendarItem item : athlete.m_Items.values())
			if (item instanceof EntryItem && (deleted || !item.isDeleted()) && item.getFrom() <= to
					&& CalendarItem.day(item.getTo()) >= CalendarItem.day(from))
				result.add((EntryItem) item);
		return result;
	}

	private static Missing missing(long timestamp, MissingType type, MissingCode code)
	{
		Missing result = new Missing();
		result.timestamp = timestamp;
		result.type = type;
		result.code = code.getCode();
		return result;
	}

	/** The start (UTC) of the quarter of millis, moved on by months. */
	static long quarter(long millis, int months)
	{
		Calendar cal = CalendarItem.utc(CalendarItem.day(millis));
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) / 3 * 3);
		cal.add(Calendar.MONTH, months);
		return cal.getTimeInMillis();
	}
}
