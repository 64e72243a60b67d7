/*
 * Opens the Wada database as a writable SQLCipher handle, keyed with the application's
 * Wada-database password, when an instance is built, and shares it with subclasses through m_Db.
 * Transaction calls go to that handle in begin, mark-successful, end order.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.datasource;

import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.database.sqlite.WadaSQLiteOpenHelper;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

public abstract class WadaDataSourceBase
{
	protected SQLiteDatabase m_Db;
	private WadaSQLiteOpenHelper m_DbHelper;

	/**
	 * Opening failures surface from the constructor as SQLiteException, so no instance is
	 * returned.
	 */
	public WadaDataSourceBase ( WadaSQLiteOpenHelper db ) throws SQLiteException
	{
		m_DbHelper = db;
		m_Db = m_DbHelper.getWritableDatabase ( WhereAboutsApplication.getInstance ().getPasswordWadaDb () );
	}

	public void close ()
	{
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
