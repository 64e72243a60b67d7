/*
 * Maps each table constant to the SQL table name that the generators and DROP TABLE statements
 * insert into their SQL.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite;

public enum Tables {
	ADDRESS("address"),
    KEYSTORE("keystore"),
	ENTRY("entry"),
	MISSING("missing"),
	TRAVELENTRY("travelentry"),
	COUNTRY("country"),
	ATTACHMENT("attachment"),
	CATEGORY("category"),
	ENTRYDATAWINDOW("entrydatawindow"),
	STATE("state"),
	DEMOGRAPHICPROFILE("demographicprofile"),
	SECURITYPROFILE("securityprofile"),
	SPORTDISPLINE("sportdiscipline"),
	USER("user"),
	LOCALIZATION("localization"),
	HISTORY("history"),
	NOTIFICATION("notification"),
	QUARTER("quarter");
	
	/**
	 * Public and not final, so any code can change it, and every statement built afterwards would
	 * use the new name.
	 */
	public String TableName;
	
	Tables(String tablename){
		TableName=tablename;
	}
}
