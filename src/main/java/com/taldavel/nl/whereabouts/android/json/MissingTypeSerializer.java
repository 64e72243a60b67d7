/*
 * A Gson serializer that writes a MissingType as a bare JSON primitive holding its getValue()
 * result, in place of Gson's default enum or object form.
 */
package com.taldavel.nl.whereabouts.android.json;

import com.taldavel.nl.whereabouts.android.json.entity.MissingType;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/***
 * Serializer missing type parameter
 * @see MissingType
 */
public class MissingTypeSerializer implements JsonSerializer<MissingType>
{
	@Override
	public JsonElement serialize(MissingType missingType, Type type, JsonSerializationContext jsonSerializationContext)
	{
		 return new JsonPrimitive(missingType.getValue());
	}
}
