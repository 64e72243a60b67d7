/*
 * Mutable holder for one localized text value, tagged with its language and a numeric version. The
 * full constructor sets the version through setVersion, and the empty constructor leaves both
 * strings null and the version 0.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.entity;

public class Localization
{
	private String m_Language;
	private String m_Value;
	private long m_Version;

	public Localization ()
	{
	}

	public Localization ( String language, String value, long version )
	{
		m_Language = language;
		m_Value = value;
		setVersion ( version );
	}

	public String getLanguage ()
	{
		return m_Language;
	}

	public void setLanguage ( String language )
	{
		this.m_Language = language;
	}

	public String getValue ()
	{
		return m_Value;
	}

	public void setValue ( String value )
	{
		this.m_Value = value;
	}

	public long getVersion ()
	{
		return m_Version;
	}

	public void setVersion ( long version )
	{
		this.m_Version = version;
	}
}
