/*
 * Creates the history table with one column for each HistoryColums constant, built by
 * SQLTableGenerator. On upgrade it drops the table and ignores the version arguments.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite;

import com.taldavel.nl.whereabouts.android.database.sqlite.field.HistoryColums;

import net.sqlcipher.database.SQLiteDatabase;

public class HistoryTableCreateUpdate extends SQLiteCreateUpgradeBase {
    public HistoryTableCreateUpdate() {
        super();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        SQLTableGenerator sqlGenerator;

        sqlGenerator = new SQLTableGenerator(Tables.HISTORY);

        for (final HistoryColums item : HistoryColums.values()) {
            sqlGenerator.AddField(item);
        }

        // Runs a single CREATE TABLE statement; it fails if a history table already exists.
        db.execSQL(sqlGenerator.ToString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // TODO complete and expand
        db.execSQL(sqlDropTable(Tables.HISTORY));
    }
}
