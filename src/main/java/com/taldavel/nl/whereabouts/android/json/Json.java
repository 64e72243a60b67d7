package com.taldavel.nl.whereabouts.android.json;

import com.taldavel.nl.whereabouts.android.core.ILogger;
import com.taldavel.nl.whereabouts.android.json.entity.GetLocalizationResponse;
import com.taldavel.nl.whereabouts.android.json.entity.LoginRequest;
import com.taldavel.nl.whereabouts.android.json.entity.LoginRequestJsonSerializer;
import com.taldavel.nl.whereabouts.android.json.entity.MissingType;
import com.taldavel.nl.whereabouts.android.json.entity.PhoneType;
import com.taldavel.nl.whereabouts.android.json.entity.QuarterStatusType;
import com.taldavel.nl.whereabouts.android.json.entity.RecurrenceType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.logging.Level;

import org.apache.commons.io.IOUtils;

/***
 * Class for translated request and response message from/to server and/or database
 * @see Gson
 */
public class Json
{
	private Gson m_gson;
	private ILogger m_Logger;

	/**
	 * Adapters registered here apply to every conversion through this instance. A serializer and a
	 * deserializer registered for the same type are both kept.
	 */
	public Json()
	{
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.registerTypeAdapter(LoginRequest.class, new LoginRequestJsonSerializer());
		gsonBuilder.registerTypeAdapter(MissingType.class, new MissingTypeDeserializer());
		gsonBuilder.registerTypeAdapter(MissingType.class, new MissingTypeSerializer());
		gsonBuilder.registerTypeAdapter(RecurrenceType.class, new RecurrenceTypeDeserializer());
		gsonBuilder.registerTypeAdapter(RecurrenceType.class, new RecurrenceTypeSerializer());
		gsonBuilder.registerTypeAdapter(PhoneType.class, new PhoneTypeSerializer());
		gsonBuilder.registerTypeAdapter(PhoneType.class, new PhoneTypeDeserializer());
		gsonBuilder.registerTypeAdapter(GetLocalizationResponse.LocalizationItem.class, new LocalizationDeserializer());
		gsonBuilder.registerTypeAdapter(QuarterStatusType.class, new QuarterStatusTypeDeserializer());
		// Hierarchy adapter, so byte[] values go through ByteArrayToBase64TypeAdapter instead of
		// Gson's default array of numbers.
		gsonBuilder.registerTypeHierarchyAdapter(byte[].class, new ByteArrayToBase64TypeAdapter());

		// Gson applies this strategy to both serialization and deserialization, so @Expose fields
		// are neither written nor read.
		m_gson = gsonBuilder.setExclusionStrategies(new CustomExclusionStrategy()).create();
	}

	/**
	 * Setting LOGGER object
	 * @param logger to logger
	 */
	public void setLogger(ILogger logger)
	{
		m_Logger = logger;
	}

	/**
	 * Return Java object created from json representation. JSON represntation is  read from INPUSTREAM
	 * @param stream to JSON object from server
	 * @param classType to Java structured object EX:LoginResponse
	 * @return Java object
	 * @throws IOException
	 */
	public <T> T fromJson(InputStream stream, Class<T> classType) throws IOException
	{
		// The whole body is buffered so it can be logged and still parsed. The caller's stream is
		// consumed but not closed.
		byte[] data = IOUtils.toByteArray(stream);

		if (m_Logger != null)
		{
			// At INFO only the target type's name is logged. Any other level logs the full body.
			if (m_Logger.getLevel() == Level.INFO)
							m_Logger.info(classType.getSimpleName());
			else
			{
				// Decoded with the platform default charset, as is the reader below.
				String text = new String(data);
				m_Logger.info(text);
			}
		}

		InputStream byteStream = new ByteArrayInputStream(data);
		Reader reader = new InputStreamReader(byteStream);

		return  m_gson.fromJson(reader, classType);
	}

	/***
	 * Return Java object structrure
	 * @param json to java object
	 * @param classType to Java structured object
	 * @return Java object
	 */
	public <T> T fromJson(String json, Class<T> classType)
	{
		T result=null;
		// Null or empty text yields null without calling Gson.
		if( json!=null && json.length()>0 )
			result=m_gson.fromJson(json, classType);
		return result;
	}

	/***
	 * Return JSON representation of Java object
	 * @param object to JAVA object
	 * @return return JSON representtion of object
	 */
	public String toJson(Object object)
	{
		String result=null;
		// A null object yields null, not the text "null".
		if( object!=null )
			result=m_gson.toJson(object);
		return result;
	}

	/***
	 * Return JSON text of JSON element
	 * @param object JSON element
	 * @return representtion of object
	 */
	public String toJson(JsonElement object)
	{
		// This overload is chosen over toJson(Object) whenever the argument's static type is
		// JsonElement.
		return m_gson.toJson(object);
	}
}
