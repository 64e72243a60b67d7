package com.taldavel.nl.whereabouts.android.database.sqlite.field;

public enum KeystoreColums implements IFieldSql
{
	/**
	 * The key column is named _id and has INTEGER type, so keys here are numbers, not text.
	 */
	KEY ("_id", SQLTypes.INTEGER, "PRIMARY KEY", 0),
	/**
	 * The option is null here rather than empty, so callers of getOption must handle null.
	 */
	VALUE ("value", SQLTypes.TEXT, null, 1);
	
	/**
	 * List of fields for easy use
	 */
	public static String[] fields = new String[]{KEY.getFieldName(), VALUE.getFieldName()};
	
	private SqlFieldMapperData m_Mapper;
	
	KeystoreColums(String fieldName, SQLTypes type, String option, int fieldId)
	{
		m_Mapper = new SqlFieldMapperData(fieldName, type, option, fieldId);
	}
	
	/**
	 * Return the name of the field
	 * @return
	 */
	public String getFieldName()
	{
		return m_Mapper.getFieldName();
	}
	
	/**
	 * Return the id of the field
	 * @return
	 */
	public int getFieldId()
	{
		return m_Mapper.getFieldId();
	}
	
	/**
	 * Return the option like Keys for the field
	 * @return
	 */
	public String getOption()
	{
		return m_Mapper.getOption();
	}
	
	/**
	 * Return the type of the field
	 * @return
	 */
	public SQLTypes getSQLType()
	{
		return m_Mapper.getSQLType();
	}
	
}
