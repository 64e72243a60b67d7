/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteConstraintException, written for this
 * project. The stand-in SQLiteDatabase throws it where android.database.sqlite reports a
 * constraint violation.
 */
package net.sqlcipher.database;

public class SQLiteConstraintException extends SQLiteException {

	SQLiteConstraintException(String message, Throwable cause) {
		super(message, cause);
	}
}
