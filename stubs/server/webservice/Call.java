// A part of the web service's stand-in (see WebServiceStub), written for this project.
package webservice;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.taldavel.nl.whereabouts.android.json.Json;
import com.taldavel.nl.whereabouts.android.json.entity.RequestResponseCodesType;
import com.taldavel.nl.whereabouts.android.json.entity.VariableResponseBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * One request to the stub as a function sees it: the body read into the app's request classes,
 * the session's athlete, and helpers to write replies with the app's own Json.
 */
class Call
{
	/** Only the "function" key of a request. */
	private static class Head
	{
		String function;
	}

	private final WebServiceStub m_Stub;
	private final String m_Function;
	private final String m_Body;
	private String m_Token;
	private Athlete m_Athlete;

	Call(WebServiceStub stub, String function, String body, String token, Athlete athlete)
	{
		m_Stub = stub;
		m_Function = function;
		m_Body = body;
		m_Token = athlete == null ? null : token;
		m_Athlete = athlete;
	}

	/** The "function" of a request body, or null when there is none. */
	static String functionOf(Json json, String body)
	{
		try
		{
			Head head = json.fromJson(body, Head.class);
			return head == null ? null : head.function;
		}
		catch (JsonParseException e)
		{
			return null;
		}
	}

	String getFunction()
	{
		return m_Function;
	}

	/** The athlete of the session, null for a call without one (login). */
	Athlete getAthlete()
	{
		return m_Athlete;
	}

	/** The session's TOKEN, null when there is no session. */
	String getToken()
	{
		return m_Token;
	}

	/** The whole request read as one of the app's request classes, e.g. LoginRequest. */
	<T> T read(Class<T> type)
	{
		T result = m_Stub.getJson().fromJson(m_Body, type);
		if (result == null)
			throw new JsonParseException("empty request");
		return result;
	}

	/** Opens a new session for the athlete; this reply carries its TOKEN. */
	void openSession(Athlete athlete)
	{
		m_Token = m_Stub.openSession(athlete);
		m_Athlete = athlete;
	}

	/** Ends this call's session; its TOKEN answers 401 from now on. */
	void closeSession()
	{
		m_Stub.closeSession(m_Token);
	}

	/** 200 with the response object (an app response class or a JsonElement) as JSON. */
	Reply ok(Object response)
	{
		return reply(200, response);
	}

	Reply reply(int status, Object response)
	{
		Json json = m_Stub.getJson();
		String text = response instanceof JsonElement ? json.toJson((JsonElement) response) : json.toJson(response);
		return Reply.json(status, text);
	}

	/** The response object as a JSON tree, for the parts the app reads in its own way. */
	JsonObject tree(Object response)
	{
		Json json = m_Stub.getJson();
		return json.fromJson(json.toJson(response), JsonObject.class);
	}

	/** The "response" list of a reply with one code. */
	static List<Integer> codes(RequestResponseCodesType code)
	{
		return Collections.singletonList((int) code.code);
	}

	static List<String> descriptions(String... descriptions)
	{
		return Arrays.asList(descriptions);
	}

	/** Sets the variables to 201 with why as the description; gives the code. */
	static RequestResponseCodesType invalid(VariableResponseBase variables, String why)
	{
		variables.response = codes(RequestResponseCodesType.SUBMITTED_DATA_IS_INVALID);
		variables.description = descriptions(why);
		return RequestResponseCodesType.SUBMITTED_DATA_IS_INVALID;
	}
}
