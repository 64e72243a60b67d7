/*
 * Pairs one Keys entry with a text value, holding long values as their decimal text. Each Keys
 * entry carries a fixed numeric code, and parse maps that code back to the entry through a lookup
 * table built once when the enum loads.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.entity;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

public class KeyValue
{
	private Keys m_KeyValue;
	private String m_Value;

	public KeyValue ( Keys key, long value )
	{
		this (key, Long.toString(value));
	}

	public KeyValue ( Keys key, String value )
	{
		m_KeyValue = key;
		m_Value = value;
	}

	public int getKey ()
	{
		return m_KeyValue.KeyValue;
	}

	public String getValue ()
	{
		return m_Value;
	}

	public void setValue ( String value )
	{
		m_Value = value;
	}

	public void setValue ( long value )
	{
		m_Value = Long.toString ( value );
	}

	/**
	 * Null or non-decimal text throws NumberFormatException.
	 */
	public long getValueAsLong ()
	{
		return Long.parseLong ( m_Value );
	}

	public enum Keys
	{
		PASSWORD(1),
		PASSWORD_WADA_DB (2),
		ENTRY_LAST_SYNCHRONISATIONTIMESTAMP(3),
		CATEGORY_LAST_SYNCHRONISATIONTIMESTAMP(4),
		COUNTRY_LAST_SYNCHRONISATIONTIMESTAMP(5),
		STATE_LAST_SYNCHRONISATIONTIMESTAMP(6),
		ADDRESS_LAST_SYNCHRONISATIONTIMESTAMP(7),
		LANGUAGES_VERSION(8),
		NOTIFICATION_LAST_SYNCHRONISATIONTIMESTAMP(9);

		/*
		* Numeric value of the key
		*/
		public int KeyValue;

		Keys ( int key )
		{
			KeyValue = key;
		}

		@SuppressLint("UseSparseArrays")
		private static final Map<Integer, Keys> ALIAS_MAP = new HashMap<Integer, Keys> ();

		static
		{
			Keys[] keys = Keys.values();

			for ( Keys type : keys )
			{
				ALIAS_MAP.put(type.KeyValue, type);
			}
		}

		/**
		 * Parses decimal text such as "3" to its entry, here ENTRY_LAST_SYNCHRONISATIONTIMESTAMP.
		 * Null throws NullPointerException, non-numeric text throws NumberFormatException, and an
		 * unknown code such as "10" throws IllegalArgumentException.
		 */
		public static Keys parse ( String data )
		{
			if ( data == null )
			{
				throw new NullPointerException("alias null");
			}
			Keys command = ALIAS_MAP.get(Integer.parseInt ( data ));

			if ( command == null )
			{
				throw new IllegalArgumentException("Not an alias: " + data);
			}
			return command;
		}
	}
}
