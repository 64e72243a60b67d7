package com.taldavel.nl.whereabouts.android.json;

import android.util.Base64;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Writes byte[] as one Base64 string (no line breaks) and reads it back.
 */
public class ByteArrayToBase64TypeAdapter implements JsonSerializer<byte[]>, JsonDeserializer<byte[]>
{
	public JsonElement serialize(byte[] src, Type typeOfSrc, JsonSerializationContext context)
	{
		return new JsonPrimitive(Base64.encodeToString(src, Base64.NO_WRAP));
	}

	/**
	 * Line breaks in the text are ignored; text that is not Base64 throws JsonParseException.
	 */
	public byte[] deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
	{
		try
		{
			return Base64.decode(json.getAsString(), Base64.DEFAULT);
		}
		catch (IllegalArgumentException e)
		{
			throw new JsonParseException(e);
		}
	}
}
