/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabase, written for this project.
 * It wraps an android.database.sqlite.SQLiteDatabase (real SQLite under Robolectric) and does no
 * encryption. It keeps SQLCipher's key: a salted SHA-256 of the key lives in the table
 * stub_cipher_key inside the database file, written when the file is created (by
 * SQLiteOpenHelper) and by execSQL("PRAGMA rekey = '...'"); SQLiteOpenHelper refuses any other key.
 * Only the members the app calls; android.database.sqlite errors come out as the net.sqlcipher
 * exceptions.
 */
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SQLiteDatabase {

	/** Only a type here: the app passes null for it. */
	public interface CursorFactory {
	}

	/** Table with one row: the key's salt and the SHA-256 of salt and key, both hex. */
	private static final String KEY_TABLE = "stub_cipher_key";

	/** PRAGMA rekey = '<key>', the key a SQL string literal with ' written as ''. */
	private static final Pattern REKEY = Pattern.compile("^\\s*PRAGMA\\s+rekey\\s*=\\s*'(.*)'\\s*;?\\s*$",
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	private static final SecureRandom RANDOM = new SecureRandom();

	final android.database.sqlite.SQLiteDatabase m_Db;

	SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
		m_Db = db;
	}

	/** There is no native library to load. */
	public static void loadLibs(Context context) {
	}

	/** Runs the statement; "PRAGMA rekey = '...'" replaces the stored key instead. */
	public void execSQL(String sql) {
		try {
			Matcher rekey = REKEY.matcher(sql);
			if (rekey.matches()) {
				m_Db.beginTransaction();
				try {
					storeKey(m_Db, rekey.group(1).replace("''", "'"));
					m_Db.setTransactionSuccessful();
				} finally {
					m_Db.endTransaction();
				}
			} else {
				m_Db.execSQL(sql);
			}
		} catch (android.database.sqlite.SQLiteException e) {
			throw wrap(e);
		}
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy) {
		return query(table, columns, selection, selectionArgs, groupBy, having, orderBy, null);
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy, String limit) {
		try {
			return m_Db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
		} catch (android.database.sqlite.SQLiteException e) {
			throw wrap(e);
		}
	}

	/** Returns the new row id, or -1 when the row could not be inserted (as Android's insert). */
	public long insert(String table, String nullColumnHack, ContentValues values) {
		try {
			return m_Db.insert(table, nullColumnHack, values);
		} catch (android.database.sqlite.SQLiteException e) {
			throw wrap(e);
		}
	}

	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		try {
			return m_Db.update(table, values, whereClause, whereArgs);
		} catch (android.database.sqlite.SQLiteException e) {
			throw wrap(e);
		}
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		try {
			return m_Db.delete(table, whereClause, whereArgs);
		} catch (android.database.sqlite.SQLiteException e) {
			throw wrap(e);
		}
	}

	public void beginTransaction() {
		try {
			m_Db.beginTransaction();
		} catch (android.database.sqlite.SQLiteException e) {
			throw wrap(e);
		}
	}

	public void setTransactionSuccessful() {
		m_Db.setTransactionSuccessful();
	}

	public void endTransaction() {
		try {
			m_Db.endTransaction();
		} catch (android.database.sqlite.SQLiteException e) {
			throw wrap(e);
		}
	}

	/** Nothing to switch: android.database.sqlite does its own locking. */
	public void setLockingEnabled(boolean lockingEnabled) {
	}

	public boolean isOpen() {
		return m_Db.isOpen();
	}

	public void close() {
		m_Db.close();
	}

	/** The android.database.sqlite error as the net.sqlcipher one the app catches. */
	static SQLiteException wrap(android.database.sqlite.SQLiteException e) {
		if (e instanceof android.database.sqlite.SQLiteConstraintException) {
			return new SQLiteConstraintException(e.getMessage(), e);
		}
		return new SQLiteException(e.getMessage(), e);
	}

	/** The stored {salt, hash}, or null when the file holds no key yet. */
	static String[] readKey(android.database.sqlite.SQLiteDatabase db) {
		String[] result = null;
		if (android.database.DatabaseUtils.queryNumEntries(db, "sqlite_master", "type = 'table' AND name = ?",
				new String[] { KEY_TABLE }) > 0) {
			Cursor cursor = db.rawQuery("SELECT salt, hash FROM " + KEY_TABLE, null);
			try {
				if (cursor.moveToFirst()) {
					result = new String[] { cursor.getString(0), cursor.getString(1) };
				}
			} finally {
				cursor.close();
			}
		}
		return result;
	}

	/** Replaces the stored key by key, with a new salt. Call inside a transaction. */
	static void storeKey(android.database.sqlite.SQLiteDatabase db, String key) {
		byte[] salt = new byte[16];
		RANDOM.nextBytes(salt);
		String saltHex = toHex(salt);
		db.execSQL("CREATE TABLE IF NOT EXISTS " + KEY_TABLE + " (salt TEXT NOT NULL, hash TEXT NOT NULL)");
		db.execSQL("DELETE FROM " + KEY_TABLE);
		db.execSQL("INSERT INTO " + KEY_TABLE + " (salt, hash) VALUES (?, ?)", new Object[] { saltHex, hash(saltHex, key) });
	}

	/** Whether key is the one stored as {salt, hash}. */
	static boolean keyMatches(String[] stored, String key) {
		return MessageDigest.isEqual(stored[1].getBytes(StandardCharsets.US_ASCII),
				hash(stored[0], key).getBytes(StandardCharsets.US_ASCII));
	}

	/**
	 * SHA-256 of salt, ':' and key, in hex. A null key counts as the text "null", as the app
	 * writes it into PRAGMA rekey (String.valueOf), so null and "null" open the same file.
	 */
	private static String hash(String salt, String key) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			return toHex(digest.digest((salt + ":" + String.valueOf(key)).getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
