package com.taldavel.nl.whereabouts.android.database.sqlite.field;

/**
 * Columns of the history table, with ids 0 to 4.
 */
public enum HistoryColums implements IFieldSql {
ID("_id", SQLTypes.INTEGER, "PRIMARY KEY", 0),
SHORTDETAILS("shortdetails",SQLTypes.TEXT ,"", 1), TYPE("type", SQLTypes.TEXT, "", 2),
			/**
			 * DATETIME is an INTEGER column, while the other non-key columns are TEXT.
			 */
			DATETIME("datetime", SQLTypes.INTEGER, "", 3), USERNAME("username", SQLTypes.TEXT,"", 4);
	
	/**
	 * Listed in field id order, so fields[4] is username.
	 */
	public static final String[] fields = new String[]{ID.getFieldName(),SHORTDETAILS.getFieldName(),TYPE.getFieldName(),DATETIME.getFieldName(),USERNAME.getFieldName()};

	private SqlFieldMapperData m_Mapper;
	
	HistoryColums(String fieldName, SQLTypes type, String option, int fieldId)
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
