/*
 * Stores Notification entries in the notification table through m_Db from WadaDataSourceBase,
 * converting them with NotificationConverter. Entries are inserted one at a time and removed all
 * at once. They are read back sorted by the date-time column through cursorToList, which skips
 * null conversions and closes the cursor.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.datasource;

import android.content.ContentValues;
import android.database.Cursor;

import com.taldavel.nl.whereabouts.android.database.sqlite.Tables;
import com.taldavel.nl.whereabouts.android.database.sqlite.WadaSQLiteOpenHelper;
import com.taldavel.nl.whereabouts.android.database.sqlite.converter.NotificationConverter;
import com.taldavel.nl.whereabouts.android.database.sqlite.field.NotificationColums;
import com.taldavel.nl.whereabouts.android.json.entity.Notification;
import com.taldavel.nl.whereabouts.android.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class NotificationDataSource.
 */
public class NotificationDataSource extends WadaDataSourceBase
{

	/**
	 * Instantiates a new notification data source.
	 */
	public NotificationDataSource( )
	{
		super( new WadaSQLiteOpenHelper( ) );
	}

	private NotificationConverter m_Converter = new NotificationConverter( );

	/**
	 * Insert notification into database.
	 *
	 * @param value the value
	 * @return the long
	 */
	public long insert( Notification value )
	{
		long result = 0;

		ContentValues val = m_Converter.toContentValues( value );

		// The result is the new row id, or -1 when the insert failed.
		result = m_Db.insert( Tables.NOTIFICATION.TableName, null, val );

		return result;
	}

	/**
	 * Select all notification from the database.
	 *
	 * @return the list
	 */
	public List<Notification> selectAll( )
	{
		Cursor c = null;

		List<Notification> result = new ArrayList<Notification>( );

		try
		{
			// The orderBy argument sorts rows ascending by the date-time column, and the null
			// selection returns every row.
			c = m_Db.query( Tables.NOTIFICATION.TableName, NotificationColums.fields, null, null, null, null, NotificationColums.DATETIME.getFieldName( ), null );

			result = cursorToList( c );
		}
		catch ( Exception ex )
		{
			// A failure is logged and the empty list created above is returned.
			Logger.debug( ex.getMessage( ) );
		}
		finally
		{
			if ( c != null )
			{
				c.close( );
			}
		}

		return result;
	}

	/**
	 * Delete all notifications.
	 */
	@Override
	public void delete( )
	{
		m_Db.delete( Tables.NOTIFICATION.TableName, null, null );
	}

	/**
	 * Reads all rows of the cursor and closes it.
	 */
	private List<Notification> cursorToList( Cursor c )
	{
		List<Notification> result = new ArrayList<Notification>( );

		try
		{
			// On an empty cursor moveToFirst leaves it after the last row, so the loop is skipped
			// and an empty list is returned.
			c.moveToFirst( );

			while ( !c.isAfterLast( ) )
			{
				Notification item = m_Converter.toObject( c );

				if ( item != null )
				{
					result.add( item );
				}

				c.moveToNext( );
			}
		}
		finally
		{
			if ( c != null )
			{
				c.close( );
			}
		}

		return result;
	}
}
