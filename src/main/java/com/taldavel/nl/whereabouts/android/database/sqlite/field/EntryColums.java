/*
 * Defines the columns of an entry table as enum constants, each wrapping its name, SQL type,
 * option and id in a SqlFieldMapperData that the four getters read back. The final static fields
 * array repeats the column names in declaration order for places that need the full column list.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.field;

public enum EntryColums implements IFieldSql
{
    /**
     * Ids run 0 to 14 in declaration order and match positions in fields, e.g. TIMESLOT is id 8
     * and fields[8] is "timeslot". A new column must take the next id and be appended to the array
     * as well.
     */
    ID ("_id", SQLTypes.INTEGER, "PRIMARY KEY", 0), 
    STARTDATETIME ("startdatetime", SQLTypes.INTEGER, "", 1),
    ENDDATETIME ("enddatetime", SQLTypes.INTEGER, "", 2),
    VERSION ("version", SQLTypes.INTEGER, "", 3),
    DELETED ("deleted", SQLTypes.INTEGER, "", 4),
    ADDRESS ("address", SQLTypes.TEXT, "", 5),
    CATEGORY ("category", SQLTypes.INTEGER, "", 6),
    TEAMENTRY ("teamentry", SQLTypes.INTEGER, "", 7),
    TIMESLOT ("timeslot", SQLTypes.INTEGER, "", 8),
    /**
     * Slot start and end times are TEXT, while the date-time columns around them are INTEGER.
     */
    SLOTSTARTTIME ("slotstarttime", SQLTypes.TEXT, "", 9),
    SLOTENDTIME ("slotendtime", SQLTypes.TEXT, "", 10),
    /**
     * The names mention gson, but the column itself is declared as plain TEXT.
     */
    RECURRENCE_GSON("recurrence_gson", SQLTypes.TEXT, "", 11),
    REMINDERSEND("remindersend", SQLTypes.INTEGER, "", 12), 
    CALSTARTDATETIME("calstartdatetime", SQLTypes.INTEGER, "", 13),
    TEAMNAME("teamname", SQLTypes.TEXT, "", 14);
    
    /**
     * Built after all constants are constructed, so every getFieldName call here returns the name
     * given to that constant's constructor.
     */
    public static final String[] fields = new String[] {ID.getFieldName(), 
        STARTDATETIME.getFieldName(), ENDDATETIME.getFieldName(), 
        VERSION.getFieldName(), DELETED.getFieldName(), ADDRESS.getFieldName(), 
        CATEGORY.getFieldName(), TEAMENTRY.getFieldName(), TIMESLOT.getFieldName(), 
        SLOTSTARTTIME.getFieldName(), SLOTENDTIME.getFieldName(), RECURRENCE_GSON.getFieldName(),
        REMINDERSEND.getFieldName(), CALSTARTDATETIME.getFieldName(), TEAMNAME.getFieldName()};
    
    private SqlFieldMapperData m_Mapper;
    
    EntryColums(String fieldName, SQLTypes type, String option, int fieldId)
    {
        // The mapper is this constant's only state, and nothing here checks names or ids for
        // duplicates.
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
