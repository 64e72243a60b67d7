/*
 * A Gson deserializer that turns one JSON object into a LocalizationItem holding a single key and
 * the string form of its value.
 */
package com.taldavel.nl.whereabouts.android.json;

import com.taldavel.nl.whereabouts.android.json.entity.GetLocalizationResponse;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Map;

public class LocalizationDeserializer implements JsonDeserializer<GetLocalizationResponse.LocalizationItem>
{

	@Override
	public GetLocalizationResponse.LocalizationItem deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
					throws JsonParseException
	{
		// LocalizationItem is an inner class, so it needs an enclosing instance, and a new
		// GetLocalizationResponse is built only to supply one.
		GetLocalizationResponse.LocalizationItem result=(new GetLocalizationResponse()).new LocalizationItem();
		JsonObject jsonObject = jsonElement.getAsJsonObject();

		// the last key/value pair of the object wins
		for(Map.Entry<String, JsonElement> item: jsonObject.entrySet() )
		{
			result.key=item.getKey();
			// For {"a":"x","b":"y"} the result is key b and value y. An empty object leaves both
			// fields as the constructor set them, and an object value makes getAsString throw.
			result.value=item.getValue().getAsString();
		}
		return result;
	}
}
