/*
 * A Gson deserializer that builds a QuarterStatusType from the JSON value's string form through
 * QuarterStatusType.parse. No serializer is registered alongside it.
 */
package com.taldavel.nl.whereabouts.android.json;

import com.taldavel.nl.whereabouts.android.json.entity.QuarterStatusType;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/***
 * Deserialize parameter quarterStatusType
 * @see QuarterStatusType
 */
public class QuarterStatusTypeDeserializer implements JsonDeserializer<QuarterStatusType>
{
	@Override
	public QuarterStatusType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
	{
		// An object value makes getAsString throw; for unrecognized text the outcome is whatever
		// parse returns.
		return QuarterStatusType.parse(json.getAsString());
	}
}
