package com.taldavel.nl.whereabouts.android.database.sqlite.field;

/**
 * Columns of the category table, with ids 0 to 6.
 */
public enum CategoryColums implements IFieldSql
{
    ID ("_id", SQLTypes.INTEGER, "PRIMARY KEY", 0),
    ORDNR ("ordnr", SQLTypes.INTEGER, "", 1),
    ADDATE ("addate", SQLTypes.INTEGER, "", 2),
    MODDATE ("moddate", SQLTypes.INTEGER, "", 3),
    COLOR ("color", SQLTypes.TEXT, "", 4),
    /**
     * The column is en_text here but en_txt in CountryColums, so read names through getFieldName()
     * and never assume they match.
     */
    ENTXT ("en_text", SQLTypes.TEXT, "", 5),
    SPECIFICCODE ("specificcode", SQLTypes.TEXT, "", 6);
    
    /**
     * Listed in field id order, so fields[4] is color.
     */
    public static String[] fields = new String[] {ID.getFieldName(), 
        ORDNR.getFieldName(), ADDATE.getFieldName(), MODDATE.getFieldName(), 
        COLOR.getFieldName(), ENTXT.getFieldName(), SPECIFICCODE.getFieldName()};
    
    private SqlFieldMapperData m_Mapper;
    
    CategoryColums(String fieldName, SQLTypes type, String option, int fieldId)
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
