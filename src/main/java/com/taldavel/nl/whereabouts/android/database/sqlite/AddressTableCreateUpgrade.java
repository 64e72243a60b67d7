/*
 * Creates the address table from the AddressColums constants and drops it on upgrade.
 * SQLTableGenerator turns the constants into one CREATE TABLE statement, which then runs on the
 * given database.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite;

import com.taldavel.nl.whereabouts.android.database.sqlite.field.AddressColums;

import net.sqlcipher.database.SQLiteDatabase;

public class AddressTableCreateUpgrade extends SQLiteCreateUpgradeBase {
	public AddressTableCreateUpgrade() {
		super();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		SQLTableGenerator sqlGenerator;

		sqlGenerator = new SQLTableGenerator(Tables.ADDRESS);

		// values() returns the constants in declaration order, so column order in the table
		// follows the enum.
		for (final AddressColums item : AddressColums.values()) {
			sqlGenerator.AddField(item);
		}

		// ToString adds the closing " );" before the statement runs.
		db.execSQL(sqlGenerator.ToString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// TODO complete and expand
		db.execSQL(sqlDropTable(Tables.ADDRESS));
	}
}
