/*
 * Base for the per-table classes: each implements onCreate and onUpgrade, and may use the shared
 * sqlDropTable helper.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite;

import net.sqlcipher.database.SQLiteDatabase;

public abstract class SQLiteCreateUpgradeBase {
    /**
     * For Tables.ADDRESS this returns "DROP TABLE address;". Without IF EXISTS, running it on a
     * database that lacks the table raises an error.
     */
    protected String sqlDropTable(Tables table) {
        return "DROP TABLE " + table.TableName + ";";
    }

    abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
