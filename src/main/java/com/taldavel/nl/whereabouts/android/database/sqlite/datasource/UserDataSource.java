package com.taldavel.nl.whereabouts.android.database.sqlite.datasource;

import android.database.Cursor;

import com.taldavel.nl.whereabouts.android.core.Check;
import com.taldavel.nl.whereabouts.android.database.sqlite.Tables;
import com.taldavel.nl.whereabouts.android.database.sqlite.UserSQLiteOpenHelper;
import com.taldavel.nl.whereabouts.android.database.sqlite.converter.UserConverter;
import com.taldavel.nl.whereabouts.android.database.sqlite.entity.User;
import com.taldavel.nl.whereabouts.android.database.sqlite.field.UserColums;
import com.taldavel.nl.whereabouts.android.log.Logger;
import com.taldavel.nl.whereabouts.android.security.Sha2;

import java.util.ArrayList;
import java.util.List;

/**
 * Data source for the single-user table. One user per device is kept because setUser removes every
 * row before inserting.
 */
public class UserDataSource extends UserDataSourceBase
{
	public UserDataSource ()
	{
		this (new UserSQLiteOpenHelper ());
	}

	public UserDataSource ( UserSQLiteOpenHelper db )
	{
		super (db);
	}

	public UserConverter m_Converter = new UserConverter ();

	public void delete ()
	{

	}

	/**
	 * Gets the first user in the database.
	 * There is only one user per device.
	 * @return The user if available, null if not.
	 */
	public User getUser ()
	{
		User result = null;
		Cursor cursor = null;

		try
		{
			// Rows are sorted by username, so with several rows the first name in that order is
			// returned.
			cursor = m_Db.query ( Tables.USER.TableName, UserColums.fields, null, null, null, null, UserColums.USERNAME.getFieldName () , null );
			result = cursorTo ( cursor );
		}
		catch ( Exception ex )
		{
			// Any query or conversion failure is logged and yields null. An empty table also
			// yields null.
			Logger.debug ( ex.getMessage () );
		}
		finally
		{
			if ( cursor != null )
			{
				cursor.close ();
			}
		}

		return result;
	}
	private List<String> selectAll ()
	{
		Cursor cursor = null;
		List<String> result = null;
		try
		{
			// Starts as an empty list, so a failed query returns an empty list rather than null.
			result = new ArrayList<String>();
			cursor = m_Db.query ( Tables.USER.TableName, UserColums.fields, null, null, null, null, UserColums.USERNAME.getFieldName (), null );
			result = cursorToList ( cursor );

		}
		catch ( Exception ex )
		{
			Logger.debug ( ex.getMessage () );
		}
		finally
		{
			if ( cursor != null )
			{
				cursor.close ();
			}
		}

		return result;
	}

	/**
	 * Replaces any existing user by this new user.
	 * There should be only one user per device.
	 * @param name User name
	 * @param password User password, stored as SHA-256 hash
	 * @return the row ID for this user entity or -1 if an error occurred.
	 */
	public long setUser ( String name, String password )
	{
		List<String> usernameList = selectAll ();

		// Removes every stored user, so the insert below adds the only user row.
		for(String username : Check.emptyIfNull ( usernameList ) ) {
			delete ( username );
		}
		// Only the SHA-256 hash of the password is stored. Returns -1 if the insert fails.
		return m_Db.insert ( Tables.USER.TableName, null, m_Converter.toContentValues ( new User ( name, Sha2.toSha256 (  password ) ) ) );
	}

	private void delete ( String name )
	{
		// The name is bound as a parameter, not concatenated into the SQL.
		m_Db.delete ( Tables.USER.TableName, UserColums.USERNAME.getFieldName () + " = ? ", new String[]{name} );
	}
	private List<String> cursorToList ( Cursor cursor )
	{
		List<String> result = new ArrayList<String> ();

		cursor.moveToFirst ();
		for ( int i = 0; i < cursor.getCount (); i++ )
		{
			// The index from getFieldId must match the column's position in UserColums.fields,
			// which is the query projection.
			result.add(cursor.getString ( UserColums.USERNAME.getFieldId ()  ));
			cursor.moveToNext ();
		}
		return result;
	}

	private User cursorTo ( Cursor cursor )
	{
		User result = null;

		cursor.moveToFirst();
		// On an empty cursor, moveToFirst leaves it after the last row, so null is returned.
		if ( !cursor.isAfterLast () )
		{
			result = m_Converter.toObject ( cursor );
		}
		return result;
	}
}
