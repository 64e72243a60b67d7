package com.taldavel.nl.whereabouts.android.database.sqlite.field;

public enum MissingColums implements IFieldSql
{
    /**
     * _id is TEXT here, unlike the INTEGER ids of the other tables.
     */
    ID ("_id", SQLTypes.TEXT, "PRIMARY KEY", 0),
    /**
     * The stored column name is timestap. Always take it from getFieldName() when building SQL.
     */
    TIMESTAMP ("timestap", SQLTypes.INTEGER, null, 1),
    ENDDATE ("enddate", SQLTypes.INTEGER, null, 2),
    TYPE ("type", SQLTypes.TEXT, null, 3),
    /**
     * Every non-key option in this enum is null, not empty.
     */
    CODE ("code", SQLTypes.INTEGER, null, 4);
    
    public static String[] fields = new String[] {ID.getFieldName(), TIMESTAMP.getFieldName(), ENDDATE.getFieldName(), TYPE.getFieldName(), CODE.getFieldName()};
    
    private SqlFieldMapperData m_Mapper;
    
    MissingColums(String fieldName, SQLTypes type, String option, int fieldId)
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
