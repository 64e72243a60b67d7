/*
 * Writes a batch of localization items as key/value rows in one transaction, using the insert
 * helper from InsertBase. Column indexes are found once. Each item then gets a freshly prepared
 * row with its key and value bound, and the row is executed. The transaction is committed only if
 * every row succeeds, and the helper is closed in the outer finally block whether or not the batch
 * succeeded.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.datasource;

import com.taldavel.nl.whereabouts.android.database.sqlite.Tables;
import com.taldavel.nl.whereabouts.android.database.sqlite.field.LocalizationColums;
import com.taldavel.nl.whereabouts.android.json.entity.GetLocalizationResponse;

import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class LocalizationInsert extends InsertBase<GetLocalizationResponse.LocalizationItem>
{
    protected LocalizationInsert( SQLiteDatabase p_Db )
    {
        super( p_Db, Tables.LOCALIZATION.TableName );
    }

    @Override
    public void insert( List<GetLocalizationResponse.LocalizationItem> p_Item )
    {
        final int KEY = getColumnIndex( LocalizationColums.KEY.getFieldName( ) );
        final int VALUE = getColumnIndex( LocalizationColums.VALUE.getFieldName( ) );

        try
        {
            beginTransation( );

            try
            {
                for ( GetLocalizationResponse.LocalizationItem item : p_Item )
                {
                    // prepareForInsert starts a new row before the values of this item are bound.
                    prepareForInsert( );

                    // The string bind overload skips a null or empty key or value, so that column
                    // gets no bound value for this row.
                    bind( KEY, item.key );
                    bind( VALUE, item.value );

                    execute( );
                }

                // Reached only if no execute threw; otherwise endTransaction rolls back the whole
                // batch.
                setTransactionSuccessful( );
            }
            finally
            {
                endTransaction( );
            }
        }
        finally
        {
            close( );
        }
    }
}
