/*
 * Builds a CREATE TABLE statement for the category table from every CategoryColums constant and
 * runs it. onUpgrade runs a DROP TABLE statement for the same table.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite;

import com.taldavel.nl.whereabouts.android.database.sqlite.field.CategoryColums;

import net.sqlcipher.database.SQLiteDatabase;

public class CategoryTableCreateUpgrade extends SQLiteCreateUpgradeBase {
    public CategoryTableCreateUpgrade() {
        super();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        SQLTableGenerator sqlGenerator;

        sqlGenerator = new SQLTableGenerator(Tables.CATEGORY);

        for (final CategoryColums item : CategoryColums.values()) {
            sqlGenerator.AddField(item);
        }

        // The statement is only complete once ToString appends the closing parenthesis, so it runs
        // after all columns are added.
        db.execSQL(sqlGenerator.ToString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // TODO complete and expand
        db.execSQL(sqlDropTable(Tables.CATEGORY));
    }
}
