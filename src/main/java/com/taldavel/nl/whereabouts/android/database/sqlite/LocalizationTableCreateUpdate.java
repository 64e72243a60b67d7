/*
 * Creates the localization table from every LocalizationColums constant and drops it on upgrade.
 * UserTableCreateUpgrade also calls this class's onCreate and onUpgrade right after handling the
 * user table.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite;

import com.taldavel.nl.whereabouts.android.database.sqlite.field.LocalizationColums;

import net.sqlcipher.database.SQLiteDatabase;

public class LocalizationTableCreateUpdate extends SQLiteCreateUpgradeBase {
    public LocalizationTableCreateUpdate() {
        super();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        SQLTableGenerator sqlGenerator;

        sqlGenerator = new SQLTableGenerator(Tables.LOCALIZATION);

        for (final LocalizationColums item : LocalizationColums.values()) {
            sqlGenerator.AddField(item);
        }

        // The finished statement is "CREATE TABLE localization (" followed by the column
        // definitions and " );".
        db.execSQL(sqlGenerator.ToString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // TODO complete and expand
        db.execSQL(sqlDropTable(Tables.LOCALIZATION));
    }
}
