/*
 * Lists the columns of an attachment table as enum constants. Each one pairs a column name, SQL
 * type, option text and id through a SqlFieldMapperData, and a static array holds all column names
 * in declaration order.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.field;

public enum AttachmentColums implements IFieldSql
{
    /**
     * Ids 0 to 8 follow declaration order and match indexes in fields, e.g. FILENAME is id 5 and
     * fields[5] is "filename". Only ID has a non-empty option.
     */
    ID ("_id", SQLTypes.INTEGER, "PRIMARY KEY", 0),
    VERSION ("version", SQLTypes.INTEGER, "", 1),
    LABEL ("label", SQLTypes.TEXT, "", 2),
    /**
     * The start and end dates are stored as INTEGER columns.
     */
    STARTDATE ("startdate", SQLTypes.INTEGER, "", 3),
    ENDDATE ("enddate", SQLTypes.INTEGER, "", 4),
    FILENAME ("filename", SQLTypes.TEXT, "", 5),
    DELETED ("deleted", SQLTypes.INTEGER, "", 6),
    TEAMENTRY ("teamentry", SQLTypes.INTEGER, "", 7),
    TEAMNAME ("teamname", SQLTypes.TEXT, "", 8);
    
    /**
     * Filled only after every constant exists, because enum constants are initialized before the
     * other statics.
     */
    public static String[] fields = new String[] {ID.getFieldName(), 
        VERSION.getFieldName(), LABEL.getFieldName(), STARTDATE.getFieldName(), 
        ENDDATE.getFieldName(), FILENAME.getFieldName(), DELETED.getFieldName(), 
        TEAMENTRY.getFieldName(), TEAMNAME.getFieldName()};
    
    private SqlFieldMapperData m_Mapper;
    
    AttachmentColums(String fieldName, SQLTypes type, String option, int fieldId)
    {
        // Each getter below returns the matching value passed in here.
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
