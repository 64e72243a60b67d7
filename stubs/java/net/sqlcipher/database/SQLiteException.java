/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteException, written for this project.
 * Unchecked. Thrown by the other stand-ins in this package for a database error, including a
 * wrong key; it is not thrown by any native code (there is none).
 */
package net.sqlcipher.database;

public class SQLiteException extends RuntimeException {

	public SQLiteException() {
		super();
	}

	SQLiteException(String message) {
		super(message);
	}

	SQLiteException(String message, Throwable cause) {
		super(message, cause);
	}
}
