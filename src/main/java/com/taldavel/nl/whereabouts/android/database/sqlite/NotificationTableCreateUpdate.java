/*
 * Creates the notification table with one column per NotificationColums constant, in enum order.
 * On upgrade it drops the table, whatever the old and new version numbers are.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite;

import com.taldavel.nl.whereabouts.android.database.sqlite.field.NotificationColums;

import net.sqlcipher.database.SQLiteDatabase;

public class NotificationTableCreateUpdate extends SQLiteCreateUpgradeBase {
    public NotificationTableCreateUpdate() {
        super();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        SQLTableGenerator sqlGenerator;

        sqlGenerator = new SQLTableGenerator(Tables.NOTIFICATION);

        // Adds no extra options beyond those each constant returns from getOption.
        for (final NotificationColums item : NotificationColums.values()) {
            sqlGenerator.AddField(item);
        }

        db.execSQL(sqlGenerator.ToString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // TODO complete and expand
        db.execSQL(sqlDropTable(Tables.NOTIFICATION));
    }
}
