/*
 * Maps the columns of a table keyed by an integer _id to enum constants, each keeping name, SQL
 * type, constraint option and id in a SqlFieldMapperData. The getters forward to that holder; only
 * ID carries a constraint, PRIMARY KEY.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.field;

public enum StateColums implements IFieldSql
{
	//name, type, option, id
	ID ("_id", SQLTypes.INTEGER , "PRIMARY KEY",0),
	COUNTRY ("country", SQLTypes.INTEGER , "" ,1),
	COUNTRY_CODE ("country_code", SQLTypes.TEXT , "" ,2),
	ADDDATE ("adddate", SQLTypes.INTEGER , "" ,3),
	MODDATE ("moddate", SQLTypes.INTEGER , "" ,4),
	SPECIFICCODE ("specificcode", SQLTypes.TEXT , "" ,5),
	/**
	 * The last column has id 6, so appending a column takes id 7 and a new entry at the end of
	 * fields to keep indexes and ids aligned.
	 */
	ENTXT ("en_text", SQLTypes.TEXT , "" ,6);


	/**
	 * There are seven names in declaration order; the position of a name, such as country_code at
	 * index 2, equals its fieldId.
	 */
	public static final String[] fields=
	{
		ID.getFieldName(),
		COUNTRY.getFieldName(),
		COUNTRY_CODE.getFieldName(),
		ADDDATE.getFieldName(),
		MODDATE.getFieldName(),
		SPECIFICCODE.getFieldName(),
		ENTXT.getFieldName()
	};

	StateColums(String fieldName, SQLTypes type, String option, int fieldId)
	{
		m_Mapper=new SqlFieldMapperData(fieldName, type, option,fieldId);
	}

	@Override
	public String getFieldName() {	return m_Mapper.getFieldName();}

	@Override
	public int getFieldId()	{return m_Mapper.getFieldId();}

	@Override
	public String getOption() {return m_Mapper.getOption();}

	@Override
	public SQLTypes getSQLType(){return m_Mapper.getSQLType(); }

	private  SqlFieldMapperData m_Mapper;

}
