package com.taldavel.nl.whereabouts.android.database.sqlite.field;

/**
 * Columns of the security profile table, with ids 0 to 10.
 */
public enum SecurityProfileColums implements IFieldSql {

	ID("_id", SQLTypes.INTEGER, "PRIMARY KEY", 0),
	ORGANIZATIONTYPE("organizationtype", SQLTypes.TEXT, "", 1),
	/**
	 * LABEL and CONTACT share a line but keep ids 2 and 3.
	 */
	LABEL("label",SQLTypes.TEXT,"", 2),CONTACT("contact", SQLTypes.TEXT, "", 3),
	ADDRESSLINE1("addressline1", SQLTypes.TEXT, "", 4),
	ADDRESSLINE2("addressline2", SQLTypes.TEXT, "", 5),
	ADDRESSLINE3("addressline3", SQLTypes.TEXT, "", 6),
	EMAIL("email", SQLTypes.TEXT, "", 7),
	PHONE("phone",SQLTypes.TEXT, "", 8),
	WEBSITE("website", SQLTypes.TEXT, "", 9),
	FAX("fax",SQLTypes.TEXT, "", 10); 
	
	/**
	 * Eleven names in field id order, so fields[10] is fax. Append here when adding a constant.
	 */
	public static final String[] fields = new String[]{ID.getFieldName(),ORGANIZATIONTYPE.getFieldName(),LABEL.getFieldName(),
		CONTACT.getFieldName(),ADDRESSLINE1.getFieldName(),ADDRESSLINE2.getFieldName(),
		ADDRESSLINE3.getFieldName(),EMAIL.getFieldName(),PHONE.getFieldName(),WEBSITE.getFieldName(),
		FAX.getFieldName()};
	
	private SqlFieldMapperData m_Mapper;
	
	SecurityProfileColums(String fieldName, SQLTypes type, String option, int fieldId)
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
