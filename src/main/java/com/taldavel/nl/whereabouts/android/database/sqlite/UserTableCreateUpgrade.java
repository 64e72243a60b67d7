/*
 * Creates the user table from the UserColums constants and then the localization table, both in
 * the same database. On upgrade it drops the user table and lets LocalizationTableCreateUpdate
 * drop the localization table.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite;

import com.taldavel.nl.whereabouts.android.database.sqlite.field.UserColums;

import net.sqlcipher.database.SQLiteDatabase;

public class UserTableCreateUpgrade extends SQLiteCreateUpgradeBase {
	public UserTableCreateUpgrade() {
		super();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		SQLTableGenerator sqlGenerator;

		sqlGenerator = new SQLTableGenerator(Tables.USER);

		for (final UserColums item : UserColums.values()) {
			sqlGenerator.AddField(item);
		}

		db.execSQL(sqlGenerator.ToString());

		// The user database also holds the localization table, so it is created here, after the
		// user table.
		new LocalizationTableCreateUpdate().onCreate(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// TODO complete and expand
		db.execSQL(sqlDropTable(Tables.USER));

		// Runs after the user table is dropped and uses the same version arguments.
		new LocalizationTableCreateUpdate().onUpgrade(db, oldVersion,newVersion);
	}
}
