/*
 * A Gson deserializer for UpdateEntryResponse.Variables that returns the variables member of a
 * newly built UpdateEntryResponse, so the result holds whatever that constructor sets.
 */
package com.taldavel.nl.whereabouts.android.json;

import com.taldavel.nl.whereabouts.android.json.entity.UpdateEntryResponse;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/***
 * Deserialize response message for UpdateEntryResponse request
 * @see UpdateEntryResponse
 */
public class UpdateEntryResponseJsonDeserializer implements JsonDeserializer<UpdateEntryResponse.Variables>
{
	@Override
	public UpdateEntryResponse.Variables deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException
	{
		UpdateEntryResponse.Variables result = (new UpdateEntryResponse()).variables;
		// The element must be a JSON object with an entries member. A non-object makes
		// getAsJsonObject throw IllegalStateException, and a missing entries gives null, which
		// fails at the isJsonArray call.
		JsonElement jsElement=jsonElement.getAsJsonObject().get("entries");
		if( jsElement.isJsonArray() )
		{
			jsElement.getAsJsonArray();
		}
		return result;
	}
}
