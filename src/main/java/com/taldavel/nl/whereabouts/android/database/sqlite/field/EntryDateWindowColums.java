package com.taldavel.nl.whereabouts.android.database.sqlite.field;

/**
 * Columns of the entry date window table.
 */
public enum EntryDateWindowColums implements IFieldSql {
	ID ("_id", SQLTypes.INTEGER, "PRIMARY KEY AUTOINCREMENT", 0),
	/**
	 * TO has id 1 and FROM has id 2, so toDate comes before fromDate in fields. The stored names
	 * also differ from the constant names.
	 */
	TO("toDate", SQLTypes.INTEGER, "", 1),
	FROM("fromDate", SQLTypes.INTEGER, "", 2),
	LAST_ACCESSED_DATE("last_access_date", SQLTypes.INTEGER, "", 3),
	SYNCHRONISATIONTIMESTAMP("synchronisationTimestamp",SQLTypes.INTEGER, "", 4);
	
    /**
     * The order matches the field ids 0 to 4.
     */
    public static String[] fields = new String[]{ID.getFieldName(),TO.getFieldName(),FROM.getFieldName(),LAST_ACCESSED_DATE.getFieldName(), SYNCHRONISATIONTIMESTAMP.getFieldName()};
    private SqlFieldMapperData m_Mapper;
    
    EntryDateWindowColums(String fieldName, SQLTypes type, String option, int fieldId)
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
