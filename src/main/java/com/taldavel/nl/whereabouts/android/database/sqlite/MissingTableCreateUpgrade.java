/*
 * Creates the missing table and then an index named "time" on two of its columns. The table
 * statement runs before the index statement, because the index needs the table. onUpgrade drops
 * only the table.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite;

import com.taldavel.nl.whereabouts.android.database.sqlite.field.MissingColums;

import net.sqlcipher.database.SQLiteDatabase;

public class MissingTableCreateUpgrade extends SQLiteCreateUpgradeBase {
    public MissingTableCreateUpgrade() {
        super();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        SQLTableGenerator sqlGenerator;
        SQLIndexGenerator sqlIndexGenerator;

        sqlGenerator = new SQLTableGenerator(Tables.MISSING);
        // The generator is set up here, but its statement stays open until the fields are added
        // and ToString closes it.
        sqlIndexGenerator = new SQLIndexGenerator(Tables.MISSING, "time");

        for (final MissingColums item : MissingColums.values()) {
            sqlGenerator.AddField(item);
        }

        db.execSQL(sqlGenerator.ToString());

        // TIMESTAMP comes first in the composite index, so lookups that constrain TIMESTAMP, alone
        // or together with ENDDATE, can use it.
        sqlIndexGenerator.AddField(MissingColums.TIMESTAMP);
        sqlIndexGenerator.AddField(MissingColums.ENDDATE);

        db.execSQL(sqlIndexGenerator.ToString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // TODO complete and expand
        db.execSQL(sqlDropTable(Tables.MISSING));
    }
}
