/*
 * Creates the country table, one column per CountryColums constant in enum order. On upgrade it
 * drops the table with a DROP TABLE statement built by the base class.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite;

import com.taldavel.nl.whereabouts.android.database.sqlite.field.CountryColums;

import net.sqlcipher.database.SQLiteDatabase;

public class CountryTableCreateUpgrade extends SQLiteCreateUpgradeBase {
    public CountryTableCreateUpgrade() {
        super();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        SQLTableGenerator sqlGenerator;

        sqlGenerator = new SQLTableGenerator(Tables.COUNTRY);

        for (final CountryColums item : CountryColums.values()) {
            sqlGenerator.AddField(item);
        }

        db.execSQL(sqlGenerator.ToString());
    }

    /**
     * Drops the country table with all its rows, whatever oldVersion and newVersion are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // TODO complete and expand
        db.execSQL(sqlDropTable(Tables.COUNTRY));
    }
}
