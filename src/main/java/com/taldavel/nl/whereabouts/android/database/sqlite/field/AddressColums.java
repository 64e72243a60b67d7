/*
 * Describes the columns of an address table as enum constants, each holding its column name, SQL
 * type, option text and numeric id in a SqlFieldMapperData. The static fields array collects the
 * column names in declaration order. Every getter reads back a value that the constructor stored.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.field;

public enum AddressColums implements IFieldSql
{
    /**
     * Only ID carries "PRIMARY KEY"; the rest pass an empty option. Ids run 0 to 12 in declaration
     * order and match positions in fields, e.g. CITY has id 7 and fields[7] is "city".
     */
    ID ("_id", SQLTypes.INTEGER, "PRIMARY KEY", 0), 
    VERSION ("version", SQLTypes.INTEGER, "", 1),
    LABEL ("label", SQLTypes.TEXT, "", 2),
    PHONE1 ("phone1", SQLTypes.TEXT, "", 3),
    PHONE2 ("phone2", SQLTypes.TEXT, "", 4), 
    ADDRESS1 ("address1", SQLTypes.TEXT, "", 5),
    ADDRESS2 ("address2", SQLTypes.TEXT, "", 6),
    CITY ("city", SQLTypes.TEXT, "", 7),
    COUNTRY ("country", SQLTypes.TEXT, "", 8),
    /**
     * REGION is declared INTEGER while the other location parts are TEXT.
     */
    REGION ("region", SQLTypes.INTEGER, "", 9),
    ZIP ("zipcode", SQLTypes.TEXT, "", 10),
    DELETED("deleted", SQLTypes.INTEGER, "", 11),
    ADDITIONAL("additional", SQLTypes.TEXT, "", 12);
    
    /**
     * Java constructs all enum constants before this static initializer runs, so each getFieldName
     * call here already sees its mapper. A new column needs an entry both above and here to keep
     * positions aligned.
     */
    public static String[] fields = new String[] {ID.getFieldName(), 
        VERSION.getFieldName(), LABEL.getFieldName(), PHONE1.getFieldName(), PHONE2.getFieldName(), 
        ADDRESS1.getFieldName(), ADDRESS2.getFieldName(), CITY.getFieldName(), COUNTRY.getFieldName(), 
        REGION.getFieldName(), ZIP.getFieldName(), DELETED.getFieldName(), ADDITIONAL.getFieldName()};
    
    private SqlFieldMapperData m_Mapper;
    
    AddressColums(String fieldName, SQLTypes type, String option, int fieldId)
    {
        // The mapper is each constant's only state.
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
