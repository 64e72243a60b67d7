/*
 * Stores Missing records in the missing table through m_Db from WadaDataSourceBase, converting
 * them with MissingConverter. updateOrinsert builds the ContentValues once, tries an update that
 * matches the record's primary key against the id column, and inserts the same values when no row
 * matched. whereFromTo finds records whose time span overlaps a given range, and selectAll returns
 * every row. Both read through cursorToList and return null, not an empty list, when the query or
 * reading fails.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.datasource;

import android.content.ContentValues;
import android.database.Cursor;

import com.taldavel.nl.whereabouts.android.database.sqlite.Tables;
import com.taldavel.nl.whereabouts.android.database.sqlite.WadaSQLiteOpenHelper;
import com.taldavel.nl.whereabouts.android.database.sqlite.converter.MissingConverter;
import com.taldavel.nl.whereabouts.android.database.sqlite.field.MissingColums;
import com.taldavel.nl.whereabouts.android.json.entity.Missing;
import com.taldavel.nl.whereabouts.android.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class MissingDataSource extends WadaDataSourceBase
{
    public MissingDataSource( )
    {
        super( new WadaSQLiteOpenHelper( ) );
    }

    private MissingConverter m_Converter = new MissingConverter( );

    /**
     * Delete missing.
     */
    @Override
    public void delete( )
    {
        // Removes every row of the missing table.
        m_Db.delete( Tables.MISSING.TableName, null, null );
    }

    public long insert( Missing value )
    {
        long result = 0;

        ContentValues val = m_Converter.toContentValues( value );

        result = m_Db.insert( Tables.MISSING.TableName, null, val );

        return result;
    }

    public long update( Missing item )
    {
        long result = 0;

        ContentValues val = m_Converter.toContentValues( item );

        result = m_Db.update( Tables.MISSING.TableName, val, null, null );

        return result;
    }

    private long update( String p_Key, ContentValues p_ContentValues )
    {
        long result = 0;

        // Matches the id column against the key passed as the single string argument.
        String select = MissingColums.ID.getFieldName( ) + " = ?";

        String[] para = { p_Key };

        result = m_Db.update( Tables.MISSING.TableName, p_ContentValues, select, para );

        return result;
    }

    private long insert( ContentValues p_ContentValues )
    {
        long result = 0;

        result = m_Db.insert( Tables.MISSING.TableName, null, p_ContentValues );

        return result;
    }

    public long updateOrinsert( Missing p_Item )
    {
        long result = 0;

        ContentValues cv = m_Converter.toContentValues( p_Item );

        String key = p_Item.getPrimaryKey( );

        // Example: a record whose key has no row yet gets 0 from the update, so the same
        // ContentValues are inserted and the new row id is returned.
        result = update( key, cv );

        if ( result == 0 )
        {
            result = insert( cv );
        }

        return result;
    }

    /**
     * Select Missing items, based on the date range provided.
     * 
     * @param p_From - long - From date range.
     * @param p_To - long - To date range.
     * 
     * @return - List of missing items. (Empty if there are no found items, null if an exception was found)
     */
    public List<Missing> whereFromTo( long p_From, long p_To )
    {
        Cursor c = null;

        List<Missing> result = null;

        final String CONST_FROM = Long.toString( p_From );
        final String CONST_TO = Long.toString( p_To );

        // The eight arguments fill the ? placeholders in order, and each of the four conditions
        // below takes the from value and then the to value.
        final String[] para = { CONST_FROM, CONST_TO, CONST_FROM, CONST_TO, CONST_FROM, CONST_TO, CONST_FROM, CONST_TO };

        StringBuffer sb = new StringBuffer( );

        try
        {
            // A row is kept when its timestamp lies in the range, its end date lies in the range,
            // the row lies fully inside the range, or the row spans the whole range. Example: a
            // range from 100 to 200 matches a row running from 50 to 150 by its end date, and a
            // row running from 50 to 250 by the last condition.
            sb.append( "( " );

            sb.append( MissingColums.TIMESTAMP.getFieldName( ) );
            sb.append( " BETWEEN ? AND ? ) OR (" );

            sb.append( MissingColums.ENDDATE.getFieldName( ) );
            sb.append( " BETWEEN ? AND ? ) OR (" );

            sb.append( MissingColums.TIMESTAMP.getFieldName( ) );
            sb.append( " >=  ? AND " );
            sb.append( MissingColums.ENDDATE.getFieldName( ) );
            sb.append( " <=  ? ) OR (" );

            sb.append( MissingColums.TIMESTAMP.getFieldName( ) );
            sb.append( " <=  ? AND " );
            sb.append( MissingColums.ENDDATE.getFieldName( ) );
            sb.append( " >=  ? );" );

            c = m_Db.query( Tables.MISSING.TableName, MissingColums.fields, sb.toString( ), para, null, null, null, null );

            // cursorToList does not close the cursor; the finally block here closes it.
            result = cursorToList( c );
        }
        catch ( Exception ex )
        {
            // On failure the message is logged and result is still null, which is what the caller
            // gets back.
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

    public List<Missing> selectAll( )
    {
        Cursor c = null;

        List<Missing> result = null;

        try
        {
            c = m_Db.query( Tables.MISSING.TableName, MissingColums.fields, null, null, null, null, null, null );

            result = cursorToList( c );
        }
        catch ( Exception ex )
        {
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
     * Converts every row from the first to the last and adds the converter results without a null
     * check; the caller owns the cursor and closes it.
     */
    private List<Missing> cursorToList( Cursor c )
    {
        List<Missing> result = new ArrayList<Missing>( );

        // On an empty cursor moveToFirst leaves it after the last row, so an empty list is
        // returned.
        c.moveToFirst( );

        while ( !c.isAfterLast( ) )
        {
            result.add( m_Converter.toObject( c ) );

            c.moveToNext( );
        }

        return result;
    }

}
