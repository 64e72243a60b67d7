/*
 * Creates the table named by Tables.SPORTDISPLINE, whose SQL name is "sportdiscipline", with one
 * column per SportProfileColums constant. onUpgrade drops the same table.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite;

import com.taldavel.nl.whereabouts.android.database.sqlite.field.SportProfileColums;

import net.sqlcipher.database.SQLiteDatabase;

public class SportProfileTableCreateUpdate extends SQLiteCreateUpgradeBase {
    public SportProfileTableCreateUpdate() {
        super();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        SQLTableGenerator sqlGenerator;

        // The table constant and the column enum have different names here, but both are used
        // together for this one table.
        sqlGenerator = new SQLTableGenerator(Tables.SPORTDISPLINE);

        for (final SportProfileColums item : SportProfileColums.values()) {
            sqlGenerator.AddField(item);
        }

        db.execSQL(sqlGenerator.ToString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // TODO complete and expand
        db.execSQL(sqlDropTable(Tables.SPORTDISPLINE));
    }
}
