/*
 * Opens the user database through SQLCipher's SQLiteOpenHelper. The library calls onCreate when
 * the database is new and onUpgrade when the requested version is higher, and both delegate to
 * UserTableCreateUpgrade, which handles the user and localization tables.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite;

import android.content.Context;

import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class UserSQLiteOpenHelper extends SQLiteOpenHelper {
	public UserSQLiteOpenHelper(){
		// Defaults to version 1 and a null cursor factory.
		this(WhereAboutsApplication.getInstance(), WhereAboutsApplication.DATABASE_USER, null, 1);
	}
	public UserSQLiteOpenHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		// The name argument is ignored, and DATABASE_USER is always passed on as the database
		// name.
		super(context, WhereAboutsApplication.DATABASE_USER, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		new UserTableCreateUpgrade().onCreate(db);	
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		new UserTableCreateUpgrade().onUpgrade(db,oldVersion, newVersion);	
	}
	
	protected String sqlDropTable(Tables table){
		return "DROP TABLE "+table.TableName+";";
	}

}
