/*
 * Opens the user database as a writable SQLCipher handle, keyed with the application's
 * user-database password, as soon as an instance is built. Subclasses query through m_Db, and the
 * transaction methods forward to that same handle.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.datasource;

import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.database.sqlite.UserSQLiteOpenHelper;

import net.sqlcipher.database.SQLiteDatabase;

public abstract class UserDataSourceBase
{
	protected SQLiteDatabase m_Db;
	private UserSQLiteOpenHelper m_DbHelper;

	public UserDataSourceBase ( UserSQLiteOpenHelper db )
	{
		m_DbHelper = db;
		m_Db = m_DbHelper.getWritableDatabase ( WhereAboutsApplication.getInstance ().getPasswordUserDb () );
	}

	public void close ()
	{
		// Goes through the helper only while the handle is still open.
		if ( m_Db.isOpen () )
		{
			m_DbHelper.close ();
		}
	}

	public void beginTransaction ()
	{
		m_Db.beginTransaction ();
	}

	public void endTransaction ()
	{
		m_Db.endTransaction ();
	}

	public void setTransactionSuccessful ()
	{
		m_Db.setTransactionSuccessful ();
	}

	public abstract void delete ();
}
