/*
 * Creates the travelentry table and a two-column index on it. Both statements are assembled first
 * and then run in order: the table first, then the index that needs it. onUpgrade drops only the
 * table.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite;

import com.taldavel.nl.whereabouts.android.database.sqlite.field.TravelEntryColums;

import net.sqlcipher.database.SQLiteDatabase;

public class TravelTableEntryCreateUpgrade extends SQLiteCreateUpgradeBase {
    public TravelTableEntryCreateUpgrade() {
        super();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        SQLTableGenerator sqlGenerator;
        SQLIndexGenerator sqlIndexGenerator;

        sqlGenerator = new SQLTableGenerator(Tables.TRAVELENTRY);
        // The index name is given in upper case, unlike the other index names, and goes into the
        // SQL as written.
        sqlIndexGenerator = new SQLIndexGenerator(Tables.TRAVELENTRY, "ARRIVALTIMEDATE_DEPARTURETIMEDATE");

        for (final TravelEntryColums item : TravelEntryColums.values()) {
            sqlGenerator.AddField(item);
        }

        // ARRIVALTIMEDATE leads the composite index, so queries that constrain it can use the
        // index.
        sqlIndexGenerator.AddField(TravelEntryColums.ARRIVALTIMEDATE);
        sqlIndexGenerator.AddField(TravelEntryColums.DEPARTURETIMEDATE);

        // This order matters: CREATE INDEX would fail if it ran before the table existed.
        db.execSQL(sqlGenerator.ToString());
        db.execSQL(sqlIndexGenerator.ToString());
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // TODO complete and expand
        db.execSQL(sqlDropTable(Tables.TRAVELENTRY));
    }
}
