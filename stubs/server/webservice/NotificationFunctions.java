// A part of the web service's stand-in (see WebServiceStub), written for this project.
package webservice;

import com.taldavel.nl.whereabouts.android.json.entity.CheckNotificationListRequest;
import com.taldavel.nl.whereabouts.android.json.entity.CheckNotificationListResponse;
import com.taldavel.nl.whereabouts.android.json.entity.GetNotificationListRequest;
import com.taldavel.nl.whereabouts.android.json.entity.GetNotificationListResponse;
import com.taldavel.nl.whereabouts.android.json.entity.Notification;
import com.taldavel.nl.whereabouts.android.json.entity.RequestResponseCodesType;

import java.util.ArrayList;
import java.util.List;

/**
 * checknotifications and getnotifications: the messages the organisation posted to the athlete
 * (postNotification, its own call) after the timestamp the app sends. Each message is stamped on
 * posting with a time later than the one before, so "after the timestamp" misses none.
 */
class NotificationFunctions
{
	private final WebServiceStub m_Stub;

	NotificationFunctions(WebServiceStub stub)
	{
		m_Stub = stub;
	}

	void register()
	{
		m_Stub.addFunction("checknotifications", this::checkNotifications);
		m_Stub.addFunction("getnotifications", this::getNotifications);
	}

	/** The organisation's message to the athlete: an id and the posting time are given here. */
	static void post(Athlete athlete, String sender, String subject, String body)
	{
		Notification notification = new Notification();
		notification.id = athlete.m_Notifications.size() + 1;
		notification.datetime = athlete.m_Notifications.isEmpty() ? System.currentTimeMillis()
				: Math.max(System.currentTimeMillis(), athlete.m_Notifications.get(athlete.m_Notifications.size() - 1).datetime + 1);
		notification.sender = sender;
		notification.subject = subject;
		notification.body = body;
		athlete.m_Notifications.add(notification);
	}

	/** The messages since the timestamp, and the timestamp to send next time (the last message's). */
	private Reply checkNotifications(Call call)
	{
		long since = call.read(CheckNotificationListRequest.class).variables.lastsynchronizationtimestamp;
		CheckNotificationListResponse response = new CheckNotificationListResponse();
		response.function = call.getFunction();
		response.variables.response = Call.codes(RequestResponseCodesType.OK);
		response.variables.notifications = since(call.getAthlete(), since);
		response.variables.lastsynchronizationtimestamp = since;
		for (Notification item : response.variables.notifications)
			response.variables.lastsynchronizationtimestamp = item.datetime;
		return call.ok(response);
	}

	private Reply getNotifications(Call call)
	{
		long since = call.read(GetNotificationListRequest.class).variables.lastsynchronizationtimestamp;
		GetNotificationListResponse response = new GetNotificationListResponse();
		response.function = call.getFunction();
		response.variables.response = Call.codes(RequestResponseCodesType.OK);
		response.variables.notifications = since(call.getAthlete(), since);
		return call.ok(response);
	}

	private static List<Notification> since(Athlete athlete, long since)
	{
		List<Notification> result = new ArrayList<Notification>();
		for (Notification item : athlete.m_Notifications)
			if (item.datetime > since)
				result.add(item);
		return result;
	}
}
