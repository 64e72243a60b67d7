package com.taldavel.nl.whereabouts.android.database.sqlite.field;

public enum DemoGraphicProfileColums implements IFieldSql
{
    /**
     * With AUTOINCREMENT, SQLite never reuses the id of a deleted row, unlike a plain INTEGER
     * PRIMARY KEY.
     */
    ID ("_id", SQLTypes.INTEGER, "PRIMARY KEY AUTOINCREMENT", 0),
    GSON("firstname", SQLTypes.REAL, "", 1);
    
    /**
     * The array reference is final, but its elements can still be changed.
     */
    public static final String[] fields = new String[] {ID.getFieldName(),GSON.getFieldName()};
    
    private SqlFieldMapperData m_Mapper;
    
    DemoGraphicProfileColums(String fieldName, SQLTypes type, String option, int fieldId)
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
