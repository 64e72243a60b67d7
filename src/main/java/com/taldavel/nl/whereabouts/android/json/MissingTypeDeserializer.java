/*
 * A Gson deserializer that reads the JSON value as a string and passes it to MissingType.parse;
 * whatever parse returns becomes the field's value.
 */
package com.taldavel.nl.whereabouts.android.json;

import com.taldavel.nl.whereabouts.android.json.entity.MissingType;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/***
 * Deserialize parameter missing type
 * @see MissingType
 */
public class MissingTypeDeserializer implements JsonDeserializer<MissingType>
{
	@Override
	public MissingType deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException
	{
		// An object value makes getAsString throw, and the result for unknown text depends
		// entirely on parse.
		return MissingType.parse(jsonElement.getAsString());
	}
}
