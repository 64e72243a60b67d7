/*
 * Builds and runs CREATE TABLE for the quarter table from the QuarterColums constants. onUpgrade
 * runs DROP TABLE for the same table.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite;

import com.taldavel.nl.whereabouts.android.database.sqlite.field.QuarterColums;

import net.sqlcipher.database.SQLiteDatabase;

public class QuarterTabelCreateUpdate extends SQLiteCreateUpgradeBase {
	public QuarterTabelCreateUpdate() {
		super();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		SQLTableGenerator sqlGenerator;

		sqlGenerator = new SQLTableGenerator(Tables.QUARTER);

		for (final QuarterColums item : QuarterColums.values()) {
			sqlGenerator.AddField(item);
		}

		// ToString ends the statement with " );" before execSQL runs it.
		db.execSQL(sqlGenerator.ToString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// TODO complete and expand
		db.execSQL(sqlDropTable(Tables.QUARTER));
	}
}
