/*
 * Stores localization key/value strings in the localization table of the user database, opened by
 * UserSQLiteOpenHelper through UserDataSourceBase. Bulk lists from a GetLocalizationResponse go
 * through LocalizationInsert in one transaction. Single entries are inserted, updated or listed
 * through LocalizationConverter and plain queries. where returns only the value text for one key,
 * and selectAll returns all entries sorted by key; reading failures are logged and give null or an
 * empty list.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.datasource;

import android.content.ContentValues;
import android.database.Cursor;

import com.taldavel.nl.whereabouts.android.database.sqlite.Tables;
import com.taldavel.nl.whereabouts.android.database.sqlite.UserSQLiteOpenHelper;
import com.taldavel.nl.whereabouts.android.database.sqlite.converter.LocalizationConverter;
import com.taldavel.nl.whereabouts.android.database.sqlite.entity.Localization;
import com.taldavel.nl.whereabouts.android.database.sqlite.field.LocalizationColums;
import com.taldavel.nl.whereabouts.android.json.entity.GetLocalizationResponse;
import com.taldavel.nl.whereabouts.android.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class LocalizationDataSource extends UserDataSourceBase
{

    /**
     * A shared selection that matches the key column to one bound argument; the trailing spaces
     * have no effect on the query.
     */
    private static final String m_Select = LocalizationColums.KEY.getFieldName( ) + " = ?  ";

    public LocalizationDataSource( )
    {
        super( new UserSQLiteOpenHelper( ) );
    }

    /**
     * Lets callers pass a helper they already created instead of making a new one.
     */
    public LocalizationDataSource( UserSQLiteOpenHelper p_Db )
    {
        super( p_Db );
    }

    private LocalizationConverter m_Converter = new LocalizationConverter( );

    public void insertList( List<GetLocalizationResponse.LocalizationItem> countryList )
    {
        // A new LocalizationInsert is made on every call, and its insert closes its insert helper
        // when it is done.
        LocalizationInsert insert = new LocalizationInsert( m_Db );

        insert.insert( countryList );
    }

    public String where( String p_Key )
    {
        String result = null;

        Cursor c = null;
        String[] para = { p_Key };

        try
        {
            c = m_Db.query( Tables.LOCALIZATION.TableName, LocalizationColums.fields, m_Select, para, null, null,
                    LocalizationColums.KEY.getFieldName( ), null );

            c.moveToFirst( );

            // Only the first row is read, and a key with no row leaves the result null.
            if ( !c.isAfterLast( ) )
            {
                result = c.getString( LocalizationColums.VALUE.getFieldId( ) );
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

    public long insert( String p_Key, String p_Value )
    {
        long result = 0;

        ContentValues val = m_Converter.toContentValues( p_Key, p_Value );

        result = m_Db.insert( Tables.LOCALIZATION.TableName, null, val );

        return result;
    }

    public long insert( Localization value )
    {
        long result = 0;

        ContentValues val = m_Converter.toContentValues( value );

        result = m_Db.insert( Tables.LOCALIZATION.TableName, null, val );

        return result;
    }

    public long update( Localization item )
    {
        long result = 0;

        ContentValues val = m_Converter.toContentValues( item );

        String[] para = { item.getLanguage( ) };

        String select = LocalizationColums.KEY.getFieldName( ) + " = ?";

        // The result is the number of rows changed; 0 makes updateOrinsert fall back to insert.
        result = m_Db.update( Tables.LOCALIZATION.TableName, val, select, para );

        return result;
    }

    public long updateOrinsert( Localization p_Item )
    {
        long result = update( p_Item );

        // Example: for an entry with no matching row, update returns 0 and the entry is inserted,
        // so the return value is the new row id rather than a count.
        if ( result == 0 )
        {
            result = insert( p_Item );
        }

        return result;
    }

    /**
     * Delete localizations.
     */
    @Override
    public void delete( )
    {
        // Removes every localization row.
        m_Db.delete( Tables.LOCALIZATION.TableName, null, null );
    }

    public List<Localization> selectAll( )
    {
        Cursor c = null;

        ArrayList<Localization> result = new ArrayList<Localization>( );

        try
        {
            c = m_Db.query( Tables.LOCALIZATION.TableName, LocalizationColums.fields, null, null, null, null,
                    LocalizationColums.KEY.getFieldName( ), null );

            c.moveToFirst( );

            while ( !c.isAfterLast( ) )
            {
                // Every row is converted and added, without a null check.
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

}
