/*
 * Persists KeyValue entries in the keystore table, keyed by the integer key column, through m_Db
 * from WadaDataSourceBase. Writes go through KeyValueConverter to ContentValues; update matches
 * rows by the key sent as a string parameter, and updateOrInsert falls back to insert when no row
 * matched. Reads return every row, or the first row matching a KeyValue.Keys constant. Failures
 * while reading are logged and yield an empty list or null.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.datasource;

import android.database.Cursor;

import com.taldavel.nl.whereabouts.android.database.sqlite.Tables;
import com.taldavel.nl.whereabouts.android.database.sqlite.WadaSQLiteOpenHelper;
import com.taldavel.nl.whereabouts.android.database.sqlite.converter.KeyValueConverter;
import com.taldavel.nl.whereabouts.android.database.sqlite.entity.KeyValue;
import com.taldavel.nl.whereabouts.android.database.sqlite.field.KeystoreColums;
import com.taldavel.nl.whereabouts.android.log.Logger;

import java.util.ArrayList;

public class KeystoreDataSource extends WadaDataSourceBase
{
    public KeystoreDataSource( )
    {
        super( new WadaSQLiteOpenHelper( ) );
    }

    private KeyValueConverter m_Converter = new KeyValueConverter( );

    public long insert( KeyValue value )
    {
        long result = 0;

        // The result is the new row id, or -1 when the insert failed.
        result = m_Db.insert( Tables.KEYSTORE.TableName, null, m_Converter.toContentValues( value ) );

        return result;
    }

    public long update( KeyValue item )
    {
        long result = 0;

        // The integer key is sent as the single string argument for the ? placeholder in the
        // selection below.
        String key = Integer.toString( item.getKey( ) );

        String[] para = { key };

        String select = KeystoreColums.KEY.getFieldName( ) + " = ?";

        // The result is the number of rows changed; 0 means no row had this key.
        result = m_Db.update( Tables.KEYSTORE.TableName, m_Converter.toContentValues( item ), select, para );

        return result;
    }

    public long updateOrInsert( KeyValue item )
    {
        long result = update( item );

        // Example: a key not yet stored gives 0 from update, so the row is inserted and the new
        // row id is returned instead of a row count.
        if ( result == 0 )
        {
            result = insert( item );
        }

        return result;
    }

    public ArrayList<KeyValue> selectAll( )
    {
        ArrayList<KeyValue> result = new ArrayList<KeyValue>( );

        Cursor c = null;

        try
        {
            c = m_Db.query( Tables.KEYSTORE.TableName, KeystoreColums.fields, null, null, null, null, null );

            c.moveToFirst( );

            while ( !c.isAfterLast( ) )
            {
                // Every row is added, including any null the converter returns.
                result.add( m_Converter.toObject( c ) );

                c.moveToNext( );
            }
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

    public KeyValue where( KeyValue.Keys key )
    {
        KeyValue result = null;

        Cursor c = null;

        String keyValue = Integer.toString( key.KeyValue );

        String[] para = { keyValue };

        String select = KeystoreColums.KEY.getFieldName( ) + " = ?";

        try
        {
            c = m_Db.query( Tables.KEYSTORE.TableName, KeystoreColums.fields, select, para, null, null, null, null );

            c.moveToFirst( );

            // Only the first matching row is converted, so any further rows with the same key are
            // ignored, and when nothing matches the result stays null.
            if ( !c.isAfterLast( ) )
            {
                result = m_Converter.toObject( c );
            }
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
     * Delete Keystore.
     */
    @Override
    public void delete( )
    {
        // Removes every keystore row.
        m_Db.delete( Tables.KEYSTORE.TableName, null, null );
    }
}
