/*
 * A Gson deserializer that turns the JSON value's string form into a RecurrenceType through
 * RecurrenceType.parse.
 */
package com.taldavel.nl.whereabouts.android.json;

import com.taldavel.nl.whereabouts.android.json.entity.RecurrenceType;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/***
 * Deserialize parameter recurrenceType
 * @see RecurrenceType
 */
public class RecurrenceTypeDeserializer implements JsonDeserializer<RecurrenceType>
{
	@Override
	public RecurrenceType deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException
	{
		// An object value makes getAsString throw, and the handling of unknown text belongs to
		// parse.
		return RecurrenceType.parse(jsonElement.getAsString());
	}
}
