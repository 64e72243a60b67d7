/*
 * Creates the entry table and a composite index over four of its columns. It runs two statements
 * in order: CREATE TABLE with every EntryColums constant, then CREATE INDEX. onUpgrade drops the
 * entry table.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite;

import com.taldavel.nl.whereabouts.android.database.sqlite.field.EntryColums;

import net.sqlcipher.database.SQLiteDatabase;

public class EntryTableCreateUpgrade extends SQLiteCreateUpgradeBase {
    public EntryTableCreateUpgrade() {
        super();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        SQLTableGenerator sqlGenerator;
        SQLIndexGenerator sqlIndexGenerator;

        sqlGenerator = new SQLTableGenerator(Tables.ENTRY);
        // The index is named "startdatetime_enddatetime" but, from the AddField calls below,
        // covers four columns.
        sqlIndexGenerator = new SQLIndexGenerator(Tables.ENTRY, "startdatetime_enddatetime");

        for (final EntryColums item : EntryColums.values()) {
            sqlGenerator.AddField(item);
        }

        // The table must exist before the CREATE INDEX statement can run, so this statement runs
        // first.
        db.execSQL(sqlGenerator.ToString());

        // Columns are indexed in the order added, so SQLite can use the index for lookups that
        // constrain the leading columns, starting with STARTDATETIME.
        sqlIndexGenerator.AddField(EntryColums.STARTDATETIME);
        sqlIndexGenerator.AddField(EntryColums.ENDDATETIME);
        sqlIndexGenerator.AddField(EntryColums.CALSTARTDATETIME);
        sqlIndexGenerator.AddField(EntryColums.REMINDERSEND);

        db.execSQL(sqlIndexGenerator.ToString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // TODO complete and expand
        db.execSQL(sqlDropTable(Tables.ENTRY));
    }
}
