/*
 * Creates the table named by Tables.ENTRYDATAWINDOW, with one column for each
 * EntryDateWindowColums constant. On upgrade it drops that table and does not look at the
 * versions.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite;

import com.taldavel.nl.whereabouts.android.database.sqlite.field.EntryDateWindowColums;

import net.sqlcipher.database.SQLiteDatabase;

public class EntryDateWindowTableCreateUpgrade extends SQLiteCreateUpgradeBase {
    public EntryDateWindowTableCreateUpgrade() {
        super();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        SQLTableGenerator sqlGenerator;

        // The ENTRYDATAWINDOW constant maps to the table name "entrydatawindow", so that name goes
        // into the SQL.
        sqlGenerator = new SQLTableGenerator(Tables.ENTRYDATAWINDOW);

        for (final EntryDateWindowColums item : EntryDateWindowColums.values()) {
            sqlGenerator.AddField(item);
        }

        db.execSQL(sqlGenerator.ToString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // TODO complete and expand
        db.execSQL(sqlDropTable(Tables.ENTRYDATAWINDOW));
    }
}
