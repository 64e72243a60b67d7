/*
 * Describes fourteen columns as enum constants with ids 0 to 13, each backed by a
 * SqlFieldMapperData that the getters forward to. The location, details, carrier, routing number,
 * transportation and team name columns are TEXT, the others INTEGER, and only _id has an option,
 * PRIMARY KEY.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.field;

public enum TravelEntryColums implements IFieldSql
{
	ID ("_id", SQLTypes.INTEGER , "PRIMARY KEY",0),

	VERSION ("version", SQLTypes.INTEGER , "" ,1),
	CATEGORY ("category", SQLTypes.INTEGER , "" ,2),
	DEPARTURELOC ("departureloc", SQLTypes.TEXT , "" ,3),
	DEPARTURETIMEDATE ("departuretimedate", SQLTypes.INTEGER , "" ,4),
	ARRIVALLOC ("arrivalloc", SQLTypes.TEXT , "" ,5),
	ARRIVALTIMEDATE ("arrivaltimedate", SQLTypes.INTEGER , "" ,6),
	TEAMENTRY ("teamentry", SQLTypes.INTEGER , "" ,7),
	DETAILS ("details", SQLTypes.TEXT , "" ,8),
	DELETED ("deleted", SQLTypes.INTEGER , "" ,9),
	CARRIER ("carrier", SQLTypes.TEXT , "" ,10),
	ROUTINGNO ("routingno", SQLTypes.TEXT , "" ,11),
	/**
	 * The stored column name is transportation, not the constant's name, so SQL text must come
	 * from getFieldName rather than name().
	 */
	TRANSPORTATIONTYPE ("transportation", SQLTypes.TEXT , "" ,12),

	/**
	 * TEAMNAME is the last constant, id 13; a new column goes after it with id 14 and a matching
	 * entry at the end of fields.
	 */
	TEAMNAME ("teamname", SQLTypes.TEXT , "" ,13);


	/**
	 * Fourteen names in declaration order, so index equals fieldId; for example deleted is at
	 * index 9 and teamname at 13.
	 */
	public static final String[] fields=
	{
		ID.getFieldName(),
		VERSION.getFieldName(),
		CATEGORY.getFieldName(),
		DEPARTURELOC.getFieldName(),
		DEPARTURETIMEDATE.getFieldName(),
		ARRIVALLOC.getFieldName(),
		ARRIVALTIMEDATE.getFieldName(),
		TEAMENTRY.getFieldName(),
		DETAILS.getFieldName(),
		DELETED.getFieldName(),
		CARRIER.getFieldName(),
		ROUTINGNO.getFieldName(),
		TRANSPORTATIONTYPE.getFieldName(),
		TEAMNAME.getFieldName()
	};

	TravelEntryColums(String fieldName, SQLTypes type, String option, int fieldId )
	{
		m_Mapper=new SqlFieldMapperData(fieldName, type, option, fieldId);
	}

	@Override
	public String getFieldName()
	{
		return m_Mapper.getFieldName();
	}

	@Override
	public int getFieldId()
	{
		return m_Mapper.getFieldId();
	}

	@Override
	public String getOption()
	{
		return m_Mapper.getOption();
	}

	@Override
	public SQLTypes getSQLType()
	{
		return m_Mapper.getSQLType();
	}

	private  SqlFieldMapperData m_Mapper;
}
