package com.taldavel.nl.whereabouts.android.database.sqlite.field;

public enum LocalizationColums implements IFieldSql
{
    /**
     * A TEXT primary key is not a rowid alias in SQLite, so rows are identified by the string in
     * _key.
     */
    KEY ("_key", SQLTypes.TEXT, "PRIMARY KEY", 0),
    /**
     * The option is null, so getOption returns null for this column, not an empty string.
     */
    VALUE ("value", SQLTypes.TEXT, null, 1);
    
    public static String[] fields = new String[] {KEY.getFieldName(), VALUE.getFieldName()};
    
    private SqlFieldMapperData m_Mapper;
    
    LocalizationColums(String fieldName, SQLTypes type, String option, int fieldId)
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
