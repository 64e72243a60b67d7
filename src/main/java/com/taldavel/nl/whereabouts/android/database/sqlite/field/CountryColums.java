package com.taldavel.nl.whereabouts.android.database.sqlite.field;

/**
 * Columns of the country table, with ids 0 to 4.
 */
public enum CountryColums implements IFieldSql
{
    ID ("_id", SQLTypes.INTEGER, "PRIMARY KEY", 0),
    ADDATE ("addate", SQLTypes.INTEGER, "", 1),
    SPECIFICCODE ("specificcode", SQLTypes.TEXT, "", 2),
    /**
     * The column name is mixed case. SQLite matches identifiers without regard to case, so a
     * different casing still finds this column.
     */
    IOCCODE ("IOCcode", SQLTypes.TEXT, "", 3),
    ENTXT ("en_txt", SQLTypes.TEXT, "", 4);

    /**
     * Listed in field id order, so fields[i] belongs to the constant with id i.
     */
    public static String[] fields = new String[]
        {ID.getFieldName(), ADDATE.getFieldName(), SPECIFICCODE.getFieldName(), 
         IOCCODE.getFieldName(), ENTXT.getFieldName()};
    
    private SqlFieldMapperData m_Mapper;
    
    CountryColums(String fieldName, SQLTypes type, String option, int fieldId)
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
