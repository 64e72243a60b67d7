package com.taldavel.nl.whereabouts.android.database.sqlite.field;

public enum QuarterColums implements IFieldSql
{
	/**
	 * The date itself is the INTEGER primary key, so each date holds at most one status row.
	 */
	DATE ("_date", SQLTypes.INTEGER, "PRIMARY KEY", 0),
	/**
	 * The option is null, so getOption returns null for this column.
	 */
	STATUS ("status", SQLTypes.TEXT, null, 1);
	
	public static String[] fields = new String[]{DATE.getFieldName(), STATUS.getFieldName()};
	
	private SqlFieldMapperData m_Mapper;
	
	QuarterColums(String fieldName, SQLTypes type, String option, int fieldId)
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
