/*
 * Creates the demographicprofile table from the DemoGraphicProfileColums constants through
 * SQLTableGenerator and drops it on upgrade. Its onCreate keeps the base class's package-level
 * access.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite;

import com.taldavel.nl.whereabouts.android.database.sqlite.field.DemoGraphicProfileColums;

import net.sqlcipher.database.SQLiteDatabase;

public class DemoGraphicProfileTableCreateUpgrade extends SQLiteCreateUpgradeBase {
    public DemoGraphicProfileTableCreateUpgrade() {
        super();
    }

    /**
     * Package-private like the abstract declaration, so only classes in this package can call it.
     */
    @Override
    void onCreate(SQLiteDatabase db) {
        SQLTableGenerator sqlGenerator;

        sqlGenerator = new SQLTableGenerator(Tables.DEMOGRAPHICPROFILE);

        for (final DemoGraphicProfileColums item : DemoGraphicProfileColums.values()) {
            sqlGenerator.AddField(item);
        }

        db.execSQL(sqlGenerator.ToString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // TODO complete and expand
        db.execSQL(sqlDropTable(Tables.DEMOGRAPHICPROFILE));
    }
}
