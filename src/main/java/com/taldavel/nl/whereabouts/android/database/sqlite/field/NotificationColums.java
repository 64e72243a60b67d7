package com.taldavel.nl.whereabouts.android.database.sqlite.field;

/**
 * Columns of the notification table, with ids 0 to 4.
 */
public enum NotificationColums implements IFieldSql {
	ID("_id", SQLTypes.INTEGER,"PRIMARY KEY", 0), SENDER("sender", SQLTypes.TEXT,"", 1),
	/**
	 * DATETIME is stored as an INTEGER column.
	 */
	SUBJECT("subject", SQLTypes.TEXT, "", 2), DATETIME("datetime", SQLTypes.INTEGER, "", 3), BODY("body", SQLTypes.TEXT, "", 4);
	
	/**
	 * Listed in field id order, so fields[3] is datetime and fields[4] is body.
	 */
	public static final String[] fields = new String[]{ID.getFieldName(),SENDER.getFieldName(),SUBJECT.getFieldName(),DATETIME.getFieldName(),BODY.getFieldName()};
	
	private SqlFieldMapperData m_Mapper;
	
	NotificationColums(String fieldName, SQLTypes type, String option, int fieldId)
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
