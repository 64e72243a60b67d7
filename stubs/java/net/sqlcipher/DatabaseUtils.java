/*
 * Stand-in for SQLCipher's net.sqlcipher.DatabaseUtils, written for this project: only the nested
 * InsertHelper, which gathers one row's values by bind index and writes them with
 * SQLiteDatabase.insert. Columns not bound since prepareForInsert are written as NULL.
 */
package net.sqlcipher;

import android.content.ContentValues;
import android.database.Cursor;

import net.sqlcipher.database.SQLiteDatabase;

public class DatabaseUtils {

	public static class InsertHelper {
		private final SQLiteDatabase m_Db;
		private final String m_Table;
		private final ContentValues m_Values = new ContentValues();
		private String[] m_Columns;

		public InsertHelper(SQLiteDatabase db, String tableName) {
			m_Db = db;
			m_Table = tableName;
		}

		/** The bind index of the column: 1 for the table's first column. */
		public int getColumnIndex(String key) {
			String[] columns = getColumns();
			for (int i = 0; i < columns.length; i++) {
				if (columns[i].equalsIgnoreCase(key)) {
					return i + 1;
				}
			}
			throw new IllegalArgumentException("column '" + key + "' does not exist in " + m_Table);
		}

		/** Starts a new row with every column NULL. */
		public void prepareForInsert() {
			m_Values.clear();
			for (String column : getColumns()) {
				m_Values.putNull(column);
			}
		}

		public void bind(int index, int value) {
			m_Values.put(getColumns()[index - 1], value);
		}

		public void bind(int index, long value) {
			m_Values.put(getColumns()[index - 1], value);
		}

		public void bind(int index, String value) {
			m_Values.put(getColumns()[index - 1], value);
		}

		/** Inserts the row; returns its row id, or -1 when it could not be inserted. */
		public long execute() {
			return m_Db.insert(m_Table, null, m_Values);
		}

		public void close() {
			m_Values.clear();
			m_Columns = null;
		}

		private String[] getColumns() {
			if (m_Columns == null) {
				Cursor cursor = m_Db.query(m_Table, null, null, null, null, null, null, "0");
				try {
					m_Columns = cursor.getColumnNames();
				} finally {
					cursor.close();
				}
			}
			return m_Columns;
		}
	}
}
