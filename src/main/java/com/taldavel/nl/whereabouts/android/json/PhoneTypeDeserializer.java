/*
 * A Gson deserializer that converts the JSON value's string form into a PhoneType through
 * PhoneType.parse.
 */
package com.taldavel.nl.whereabouts.android.json;

import com.taldavel.nl.whereabouts.android.json.entity.PhoneType;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/***
 * Deserialize parameter phoneType
 * @see PhoneType
 */
public class PhoneTypeDeserializer implements JsonDeserializer<PhoneType>
{
	@Override
	public PhoneType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
	{
		// An object value makes getAsString throw, and what unknown text yields is decided by
		// parse.
		return PhoneType.parse(json.getAsString());
	}
}
