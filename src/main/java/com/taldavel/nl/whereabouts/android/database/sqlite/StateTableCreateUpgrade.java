/*
 * Creates the state table and then an index named "country_index" on its COUNTRY column. The table
 * is created first because CREATE INDEX needs it to exist. onUpgrade drops only the table.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite;

import com.taldavel.nl.whereabouts.android.database.sqlite.field.StateColums;

import net.sqlcipher.database.SQLiteDatabase;

public class StateTableCreateUpgrade extends SQLiteCreateUpgradeBase {
    public StateTableCreateUpgrade() {
        super();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        SQLTableGenerator sqlGenerator;
        SQLIndexGenerator sqlIndexGenerator;

        sqlGenerator = new SQLTableGenerator(Tables.STATE);
        // The index name is fixed, so running this on a database that already holds an index of
        // that name fails.
        sqlIndexGenerator = new SQLIndexGenerator(Tables.STATE, "country_index");

        for (final StateColums item : StateColums.values()) {
            sqlGenerator.AddField(item);
        }

        db.execSQL(sqlGenerator.ToString());

        // A one-column index, so ToString gives "CREATE INDEX country_index ON state (" plus that
        // column name and " );".
        sqlIndexGenerator.AddField(StateColums.COUNTRY);

        db.execSQL(sqlIndexGenerator.ToString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // TODO complete and expand
        db.execSQL(sqlDropTable(Tables.STATE));
    }
}
