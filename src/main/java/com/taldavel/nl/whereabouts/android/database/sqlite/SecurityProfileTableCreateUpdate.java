/*
 * Creates the securityprofile table with one column for each SecurityProfileColums constant, in
 * the order values() gives them. On upgrade it drops that table and does not use the version
 * arguments.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite;

import com.taldavel.nl.whereabouts.android.database.sqlite.field.SecurityProfileColums;

import net.sqlcipher.database.SQLiteDatabase;

public class SecurityProfileTableCreateUpdate extends SQLiteCreateUpgradeBase {
    public SecurityProfileTableCreateUpdate() {
        super();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        SQLTableGenerator sqlGenerator;

        sqlGenerator = new SQLTableGenerator(Tables.SECURITYPROFILE);

        for (final SecurityProfileColums item : SecurityProfileColums.values()) {
            sqlGenerator.AddField(item);
        }

        // The statement runs once; a second call on the same database would fail because the table
        // already exists.
        db.execSQL(sqlGenerator.ToString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // TODO complete and expand
        db.execSQL(sqlDropTable(Tables.SECURITYPROFILE));
    }
}
