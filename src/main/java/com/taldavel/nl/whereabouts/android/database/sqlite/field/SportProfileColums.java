/*
 * Describes each column of one SQLite table as an enum constant that stores its column name, SQL
 * type, constraint text and numeric id in its own SqlFieldMapperData. The four getters only
 * forward to that holder, so a constant's values are fixed when the enum loads.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.field;

public enum SportProfileColums implements IFieldSql
{
	//name, type, option, id
	ID ("_id", SQLTypes.INTEGER , "PRIMARY KEY",0),
	DISCIPLINE ("discipline", SQLTypes.TEXT , "" ,1),
	ACTIVEUNTIL ("activeuntil", SQLTypes.INTEGER , "" ,2),
	IF ("if", SQLTypes.TEXT , "" ,3),
	ASSIGNEDON ("assignedon", SQLTypes.INTEGER , "" ,4);


	/**
	 * Enum constants are initialized before this static array, so every getFieldName call here
	 * already has its mapper. The names follow declaration order, so each name's index equals its
	 * fieldId, from 0 for _id to 4 for assignedon.
	 */
	public static final String[] fields=
	{
		ID.getFieldName(),
		DISCIPLINE.getFieldName(),
		ACTIVEUNTIL.getFieldName(),
		IF.getFieldName(),
		ASSIGNEDON.getFieldName()
	};

	SportProfileColums(String fieldName, SQLTypes type, String option, int fieldId)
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
