/*
 * Creates the attachment table with one column per AttachmentColums constant, in the order
 * values() returns them. On upgrade it drops that table and ignores both version numbers.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite;

import com.taldavel.nl.whereabouts.android.database.sqlite.field.AttachmentColums;

import net.sqlcipher.database.SQLiteDatabase;

public class AttachmentTableCreateUpgrade extends SQLiteCreateUpgradeBase {
    public AttachmentTableCreateUpgrade() {
        super();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        SQLTableGenerator sqlGenerator;

        sqlGenerator = new SQLTableGenerator(Tables.ATTACHMENT);

        // Each constant supplies its own column name, SQL type and optional option text to the
        // generator.
        for (final AttachmentColums item : AttachmentColums.values()) {
            sqlGenerator.AddField(item);
        }

        db.execSQL(sqlGenerator.ToString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // TODO complete and expand
        db.execSQL(sqlDropTable(Tables.ATTACHMENT));
    }
}
