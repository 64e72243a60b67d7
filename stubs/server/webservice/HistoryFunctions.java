// A part of the web service's stand-in (see WebServiceStub), written for this project.
package webservice;

import com.taldavel.nl.whereabouts.android.json.entity.Entry;
import com.taldavel.nl.whereabouts.android.json.entity.GetQuarterHistoryRequest;
import com.taldavel.nl.whereabouts.android.json.entity.GetQuarterHistoryResponse;
import com.taldavel.nl.whereabouts.android.json.entity.History;
import com.taldavel.nl.whereabouts.android.json.entity.RequestResponseCodesType;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * getquarterhistory: the changes the athlete made (recorded by the function classes through
 * Athlete.record) in the quarter of the date the app sends, oldest first.
 */
class HistoryFunctions
{
	private final WebServiceStub m_Stub;

	HistoryFunctions(WebServiceStub stub)
	{
		m_Stub = stub;
	}

	void register()
	{
		m_Stub.addFunction("getquarterhistory", this::getQuarterHistory);
	}

	private Reply getQuarterHistory(Call call)
	{
		Calendar from = CalendarItem.utc(CalendarItem.day(call.read(GetQuarterHistoryRequest.class).variables.date));
		from.set(Calendar.DAY_OF_MONTH, 1);
		from.set(Calendar.MONTH, from.get(Calendar.MONTH) / 3 * 3);
		Calendar to = (Calendar) from.clone();
		to.add(Calendar.MONTH, 3);
		GetQuarterHistoryResponse response = new GetQuarterHistoryResponse();
		response.function = call.getFunction();
		response.variables.response = Call.codes(RequestResponseCodesType.OK);
		response.variables.history = new ArrayList<History>();
		for (History item : call.getAthlete().m_History)
			if (item.datetime >= from.getTimeInMillis() && item.datetime < to.getTimeInMillis())
				response.variables.history.add(item);
		return call.ok(response);
	}

	/** An entry's short details for the history: its day and start (UTC), or its day and timeslot. */
	static String details(Entry entry)
	{
		if (entry.timeslot)
			return String.format("%tF, timeslot %s-%s", CalendarItem.utc(entry.startdatetime), entry.slotStartTime, entry.slotEndTime);
		return String.format("%tF %<tR", CalendarItem.utc(entry.startdatetime));
	}
}
