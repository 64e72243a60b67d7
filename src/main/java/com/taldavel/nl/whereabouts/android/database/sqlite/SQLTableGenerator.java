/*
 * Assembles a CREATE TABLE statement. The constructor opens "CREATE TABLE name (", each AddField
 * appends "name type [option]" with comma separators, and ToString closes it once. For example, a
 * field id of type INTEGER with option PRIMARY KEY yields "id INTEGER PRIMARY KEY".
 */
package com.taldavel.nl.whereabouts.android.database.sqlite;

import com.taldavel.nl.whereabouts.android.database.sqlite.field.IFieldSql;

public class SQLTableGenerator {
	private final String SPACE = " ";
	private StringBuilder m_Sql = new StringBuilder();
	private boolean m_FirstField = true;
	private boolean m_End = true;

	public SQLTableGenerator(Tables table) {
		m_Sql.append("CREATE TABLE ");
		m_Sql.append(table.TableName);
		m_Sql.append(" (");
	}

	/**
	 * Uses the field's own getOption value as the column option.
	 */
	public void AddField(IFieldSql data) {
		AddField(data, data.getOption());
	}

	public void AddField(IFieldSql field, String option) {
		if (m_FirstField) {
			m_FirstField = false;
		} else {
			m_Sql.append(", ");
		}
		m_Sql.append(field.getFieldName());
		m_Sql.append(SPACE);
		m_Sql.append(field.getSQLType().getType());

		// A null or empty option adds nothing, so no trailing space appears after the type.
		if (option != null && option.length() > 0) {
			m_Sql.append(SPACE);
			m_Sql.append(option);
		}
	}

	/**
	 * Appends raw text with no separator or comma; the caller has to supply its own.
	 */
	public void AddSql(String value) {
		m_Sql.append(value);
	}

	/**
	 * The closing is added only once, through m_End, so calling this twice does not duplicate "
	 * );".
	 */
	public String ToString() {
		if (m_End) {
			m_Sql.append(" );");
			m_End = false;
		}
		return m_Sql.toString();
	}
}
