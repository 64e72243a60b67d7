/*
 * Stores History entries in the history table through the database handle m_Db inherited from
 * WadaDataSourceBase, which is opened with a new WadaSQLiteOpenHelper. Entries are written one at
 * a time from ContentValues built by HistoryConverter, read back ordered by the date-time column,
 * and removed all at once. Reading goes through cursorToList, which turns each cursor row into a
 * History, drops rows the converter returns as null, and closes the cursor.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.datasource;

import android.content.ContentValues;
import android.database.Cursor;

import com.taldavel.nl.whereabouts.android.database.sqlite.Tables;
import com.taldavel.nl.whereabouts.android.database.sqlite.WadaSQLiteOpenHelper;
import com.taldavel.nl.whereabouts.android.database.sqlite.converter.HistoryConverter;
import com.taldavel.nl.whereabouts.android.database.sqlite.field.HistoryColums;
import com.taldavel.nl.whereabouts.android.json.entity.History;
import com.taldavel.nl.whereabouts.android.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class HistoryDataSource extends WadaDataSourceBase
{
    public HistoryDataSource( )
    {
        super( new WadaSQLiteOpenHelper( ) );
    }

    private HistoryConverter m_Converter = new HistoryConverter( );

    public long insert( History value )
    {
        long result = 0;

        ContentValues val = m_Converter.toContentValues( value );

        // The result is the new row id, or -1 when the row could not be written.
        result = m_Db.insert( Tables.HISTORY.TableName, null, val );

        return result;
    }

    public List<History> selectAll( )
    {
        Cursor c = null;

        List<History> result = new ArrayList<History>( );

        try
        {
            // The orderBy argument sorts rows ascending by the date-time column, and the null
            // selection returns every row.
            c = m_Db.query( Tables.HISTORY.TableName, HistoryColums.fields, null, null, null, null,
                    HistoryColums.DATETIME.getFieldName( ), null );

            result = cursorToList( c );
        }
        catch ( Exception ex )
        {
            // On any exception the message is logged and the empty list created above is returned,
            // so a failure looks the same to callers as an empty table.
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
     * Delete history.
     */
    @Override
    public void delete( )
    {
        // A null where clause with no arguments removes every row of the history table.
        m_Db.delete( Tables.HISTORY.TableName, null, null );
    }

    /**
     * Reads all rows of the cursor and closes it.
     */
    private List<History> cursorToList( Cursor c )
    {
        List<History> result = new ArrayList<History>( );

        try
        {
            // On an empty cursor moveToFirst leaves it after the last row, so the loop body never
            // runs and an empty list is returned.
            c.moveToFirst( );

            while ( !c.isAfterLast( ) )
            {
                History item = m_Converter.toObject( c );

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
