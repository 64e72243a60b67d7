/*
 * Maps a two-column table keyed by a TEXT column, _username, rather than an integer _id, to enum
 * constants whose getters forward to a SqlFieldMapperData.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.field;

public enum UserColums implements IFieldSql
{
	USERNAME	("_username", SQLTypes.TEXT, "PRIMARY KEY",0),
	PASSWORD	("password", SQLTypes.TEXT , "" ,1);

	/**
	 * The names are in declaration order, so _username is at index 0 and password at index 1,
	 * matching their fieldIds.
	 */
	public static String[] fields={
		USERNAME.getFieldName(),
		PASSWORD.getFieldName()};

	UserColums(String fieldName, SQLTypes type, String option, int fieldId )
	{
		m_Mapper=new SqlFieldMapperData(fieldName, type, option, fieldId);
	}

	@Override
	public String getFieldName()
	{
		return m_Mapper.getFieldName();
	}

	@Override
	public int getFieldId()
	{
		return m_Mapper.getFieldId();
	}

	@Override
	public String getOption()
	{
		return m_Mapper.getOption();
	}

	@Override
	public SQLTypes getSQLType()
	{
		return m_Mapper.getSQLType();
	}

	private  SqlFieldMapperData m_Mapper;


}
