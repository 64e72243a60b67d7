package com.taldavel.nl.whereabouts.android.database.sqlite.field;

/**
 * SQLite column types, as written into CREATE TABLE.
 */
public enum SQLTypes
{
	INTEGER("INTEGER"),
	TEXT("TEXT"),
	REAL("REAL");

	private String m_Type;

	SQLTypes(String type)
	{
		m_Type = type;
	}

	public String getType() {return m_Type;}
}
