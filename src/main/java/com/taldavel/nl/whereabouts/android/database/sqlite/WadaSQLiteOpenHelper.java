/*
 * Opens the application's SQLCipher database and builds or migrates its schema by handing the
 * database to one create/upgrade object per table. The helper base class calls onCreate when the
 * database file is new and onUpgrade when the stored version is lower than the requested one. Both
 * methods walk the same sequence of table handlers, so a new table needs an entry in both lists.
 * The handlers share no state except the database handle passed to each.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite;

import android.content.Context;

import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class WadaSQLiteOpenHelper extends SQLiteOpenHelper  {


    /**
     * The no-argument constructor uses the application singleton as Context, no cursor factory and
     * schema version 1. Raising that number is what makes onUpgrade run on existing installs.
     */
    public WadaSQLiteOpenHelper()
    {
        this(WhereAboutsApplication.getInstance(), WhereAboutsApplication.DATABASE_WADA, null, 1);
    }

	// The given name is ignored; the database file is always DATABASE_WADA.
	public WadaSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		// The version given here is the one the base class compares against the version stored in
		// the database file.
		super(context,WhereAboutsApplication.DATABASE_WADA , factory, version);
		
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {

		// Each handler object is created, used for one call and discarded; the calls run in the
		// listed order inside the single onCreate call the base class makes.
		new KeystoreTableCreateUpgrade().onCreate(db);
		new EntryTableCreateUpgrade().onCreate(db);
        new TravelTableEntryCreateUpgrade().onCreate(db);
        new StateTableCreateUpgrade().onCreate(db);
        new AddressTableCreateUpgrade().onCreate(db);
        new CountryTableCreateUpgrade().onCreate(db);
        new CategoryTableCreateUpgrade().onCreate(db);
        new EntryDateWindowTableCreateUpgrade().onCreate(db);
        new AttachmentTableCreateUpgrade().onCreate(db);
        new DemoGraphicProfileTableCreateUpgrade().onCreate(db);
        new MissingTableCreateUpgrade().onCreate(db);
        new HistoryTableCreateUpdate().onCreate(db);
        new QuarterTabelCreateUpdate().onCreate(db);
        new NotificationTableCreateUpdate().onCreate(db);
        new SecurityProfileTableCreateUpdate().onCreate(db);
		new SportProfileTableCreateUpdate().onCreate(db);
	}


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Every handler gets the same old and new version numbers and decides for itself which
		// changes apply. With version 1 from the default constructor, this method runs only after
		// that number is raised.
		new KeystoreTableCreateUpgrade().onUpgrade(db, oldVersion, newVersion);
		new EntryTableCreateUpgrade().onUpgrade(db, oldVersion, newVersion);
        new TravelTableEntryCreateUpgrade().onUpgrade(db, oldVersion, newVersion);
        new StateTableCreateUpgrade().onUpgrade(db, oldVersion, newVersion);
        new AddressTableCreateUpgrade().onUpgrade(db, oldVersion, newVersion);
        new CountryTableCreateUpgrade().onUpgrade(db, oldVersion, newVersion);
        new CategoryTableCreateUpgrade().onUpgrade(db, oldVersion, newVersion);
        new EntryDateWindowTableCreateUpgrade().onUpgrade(db, oldVersion, newVersion);
        new AttachmentTableCreateUpgrade().onUpgrade(db, oldVersion, newVersion);
        new DemoGraphicProfileTableCreateUpgrade().onUpgrade(db, oldVersion, newVersion);
        new MissingTableCreateUpgrade().onUpgrade(db, oldVersion, newVersion);
        new HistoryTableCreateUpdate().onUpgrade(db, oldVersion, newVersion);
        new QuarterTabelCreateUpdate().onUpgrade(db, oldVersion, newVersion);
        new NotificationTableCreateUpdate().onUpgrade(db, oldVersion, newVersion);
        new SecurityProfileTableCreateUpdate().onUpgrade(db, oldVersion, newVersion);
		new SportProfileTableCreateUpdate().onUpgrade(db, oldVersion, newVersion);

	}

	protected String sqlDropTable(Tables table)
	{
		// This builds the statement from the enum's TableName, so a table named X gives "DROP
		// TABLE X;". There is no IF EXISTS, so running it for a table that does not exist makes
		// SQLite raise an error.
		StringBuilder builder = new StringBuilder("DROP TABLE ");
		builder.append(table.TableName);
		builder.append(";");
		return builder.toString();
	}

}
