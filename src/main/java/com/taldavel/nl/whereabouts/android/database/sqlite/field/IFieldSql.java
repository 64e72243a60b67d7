package com.taldavel.nl.whereabouts.android.database.sqlite.field;

/**
 * A common view of a column, letting code treat every table's column enum alike.
 */
public interface IFieldSql
{
    /**
     * Return the name of the field
     * @return
     */
    public String getFieldName();
    
    /**
     * Return the id of the field
     * @return
     */
    public int getFieldId();
    
    /**
     * Return the option like Keys for the field
     * @return
     */
    public String getOption();
    
    /**
     * Return the type of the field
     * @return
     */
    public SQLTypes getSQLType();
}
