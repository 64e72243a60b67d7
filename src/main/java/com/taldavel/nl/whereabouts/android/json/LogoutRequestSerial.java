package com.taldavel.nl.whereabouts.android.json;

import com.taldavel.nl.whereabouts.android.json.entity.LogoutRequest;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Class for logout request
 */
public class LogoutRequestSerial implements JsonSerializer<LogoutRequest>
{

	@Override
	public JsonElement serialize(LogoutRequest logoutRequest, Type type, JsonSerializationContext jsonSerializationContext)
	{
		// The request's content is ignored. Every LogoutRequest becomes this same object.
		return JsonParser.parseString("{\"function\": \"logout\", \"variables\": {\"response\": 0}}");
	}

}
