/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteOpenHelper, written for this project.
 * getWritableDatabase/getReadableDatabase(password) open the file context.getDatabasePath(name)
 * through android.database.sqlite (creating it when missing), check the password against the key
 * stored in the file (a new file stores it) and throw SQLiteException for any other key, then run
 * onCreate or onUpgrade by the file's user_version as Android's helper does. No encryption, no
 * onOpen/onConfigure/onDowngrade; the cursor factory is not used.
 */
package net.sqlcipher.database;

import android.content.Context;

import java.io.File;

public abstract class SQLiteOpenHelper {
	private final Context m_Context;
	private final String m_Name;
	private final int m_Version;
	private SQLiteDatabase m_Database;

	public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		m_Context = context;
		m_Name = name;
		m_Version = version;
	}

	public abstract void onCreate(SQLiteDatabase db);

	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

	/** Same as getWritableDatabase: the database is always opened for writing. */
	public SQLiteDatabase getReadableDatabase(String password) {
		return getWritableDatabase(password);
	}

	/**
	 * Opens the database with password as key, or returns the one this helper already has open
	 * once password matches its current key. Throws SQLiteException for a wrong key.
	 */
	public synchronized SQLiteDatabase getWritableDatabase(String password) {
		if (m_Database != null && m_Database.isOpen()) {
			String[] stored;
			try {
				stored = SQLiteDatabase.readKey(m_Database.m_Db);
			} catch (android.database.sqlite.SQLiteException e) {
				throw SQLiteDatabase.wrap(e);
			}
			checkKey(stored, password);
			return m_Database;
		}

		File path = m_Context.getDatabasePath(m_Name);
		path.getParentFile().mkdirs();
		android.database.sqlite.SQLiteDatabase db;
		try {
			// DELETE as journal mode (SQLite's own default) leaves no -wal file behind that could
			// be replayed into a new file after the app deletes the database file.
			db = android.database.sqlite.SQLiteDatabase.openDatabase(path,
					new android.database.sqlite.SQLiteDatabase.OpenParams.Builder()
							.addOpenFlags(android.database.sqlite.SQLiteDatabase.CREATE_IF_NECESSARY)
							.setJournalMode("DELETE")
							.build());
		} catch (android.database.sqlite.SQLiteException e) {
			throw SQLiteDatabase.wrap(e);
		}

		SQLiteDatabase result = new SQLiteDatabase(db);
		try {
			String[] stored = SQLiteDatabase.readKey(db);
			if (stored != null && db.getVersion() >= m_Version) {
				checkKey(stored, password);
			} else {
				// A new file or an older schema: key and schema are written in one transaction,
				// and read again under its lock in case another connection just wrote them.
				db.beginTransaction();
				try {
					stored = SQLiteDatabase.readKey(db);
					if (stored == null) {
						SQLiteDatabase.storeKey(db, password);
					} else {
						checkKey(stored, password);
					}
					int version = db.getVersion();
					if (version < m_Version) {
						if (version == 0) {
							onCreate(result);
						} else {
							onUpgrade(result, version, m_Version);
						}
						db.setVersion(m_Version);
					}
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			}
		} catch (android.database.sqlite.SQLiteException e) {
			db.close();
			throw SQLiteDatabase.wrap(e);
		} catch (RuntimeException e) {
			db.close();
			throw e;
		}
		m_Database = result;
		return result;
	}

	public synchronized void close() {
		if (m_Database != null && m_Database.isOpen()) {
			m_Database.close();
		}
		m_Database = null;
	}

	private void checkKey(String[] stored, String password) {
		if (stored == null || !SQLiteDatabase.keyMatches(stored, password)) {
			throw new SQLiteException("wrong key for database " + m_Name);
		}
	}
}
