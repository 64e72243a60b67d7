/*
 * Creates the keystore table from the KeystoreColums constants, one column each in declaration
 * order. onUpgrade runs the base class's DROP TABLE statement for the same table.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite;

import com.taldavel.nl.whereabouts.android.database.sqlite.field.KeystoreColums;

import net.sqlcipher.database.SQLiteDatabase;

public class KeystoreTableCreateUpgrade extends SQLiteCreateUpgradeBase {
    public KeystoreTableCreateUpgrade() {
        super();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        SQLTableGenerator sqlGenerator;

        sqlGenerator = new SQLTableGenerator(Tables.KEYSTORE);

        // Each constant contributes its name, SQL type and, when non-empty, its option text.
        for (final KeystoreColums item : KeystoreColums.values()) {
            sqlGenerator.AddField(item);
        }

        db.execSQL(sqlGenerator.ToString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // TODO complete and expand
        db.execSQL(sqlDropTable(Tables.KEYSTORE));
    }
}
