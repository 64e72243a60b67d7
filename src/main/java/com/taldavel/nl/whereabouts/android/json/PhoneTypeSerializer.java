/*
 * A Gson serializer that emits a PhoneType as a single JSON primitive built from its getValue()
 * result, instead of Gson's default form.
 */
package com.taldavel.nl.whereabouts.android.json;

import com.taldavel.nl.whereabouts.android.json.entity.PhoneType;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/***
 * Serializer phone type parameter
 * @see PhoneType
 */
public class PhoneTypeSerializer implements JsonSerializer<PhoneType>
{
	@Override
	public JsonElement serialize(PhoneType phoneType, Type type, JsonSerializationContext jsonSerializationContext)
	{
		return new JsonPrimitive(phoneType.getValue());
	}
}
