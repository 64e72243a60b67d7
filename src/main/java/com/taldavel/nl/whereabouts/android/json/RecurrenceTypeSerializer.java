/*
 * A Gson serializer that writes a RecurrenceType as one JSON primitive holding its getValue()
 * result, the form that RecurrenceTypeDeserializer reads through parse.
 */
package com.taldavel.nl.whereabouts.android.json;

import com.taldavel.nl.whereabouts.android.json.entity.RecurrenceType;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/***
 * Serializer recurrenceType
 * @see RecurrenceType
 */
public class RecurrenceTypeSerializer implements JsonSerializer<RecurrenceType>
{
	@Override
	public JsonElement serialize(RecurrenceType recurrenceType, Type type, JsonSerializationContext jsonSerializationContext)
	{
		return new JsonPrimitive(recurrenceType.getValue());
	}
}
