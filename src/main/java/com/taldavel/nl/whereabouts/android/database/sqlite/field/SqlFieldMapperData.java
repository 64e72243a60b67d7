/*
 * Holds one column's name, SQL type, constraint option and id exactly as passed to the constructor
 * and returns them through getters; with no setters, the values never change after construction.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.field;

/***
 * class contain information about field
 */
public class SqlFieldMapperData
{
	private String m_FieldName;
	private int m_FieldId;
	private String m_Option;
	private SQLTypes m_SqlType;

	/**
	 * No argument is checked, so a null name or type is stored and handed back unchanged.
	 */
	public SqlFieldMapperData(String fieldName, SQLTypes sqlType, String option, int fieldId)
	{
		m_FieldName = fieldName;
		m_SqlType = sqlType;
		m_Option = option;
		m_FieldId = fieldId;
	}

	public String getFieldName() {return m_FieldName;}

	public int getFieldId() {return m_FieldId;}

	public String getOption() {return m_Option;}

	public SQLTypes getSQLType() {return m_SqlType;}
}
