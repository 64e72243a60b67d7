/*
 * Stores Quarter records in the quarter table through m_Db from WadaDataSourceBase, using the date
 * field as the row key. Deleting one record, updating and looking up all match rows on the date
 * column, given as a string argument. updateInsert tries update first and inserts only when no row
 * had that date. where hands the query cursor for one date to the converter and returns what it
 * builds.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.datasource;

import android.content.ContentValues;
import android.database.Cursor;

import com.taldavel.nl.whereabouts.android.database.sqlite.Tables;
import com.taldavel.nl.whereabouts.android.database.sqlite.WadaSQLiteOpenHelper;
import com.taldavel.nl.whereabouts.android.database.sqlite.converter.QuarterConverter;
import com.taldavel.nl.whereabouts.android.database.sqlite.entity.Quarter;
import com.taldavel.nl.whereabouts.android.database.sqlite.field.QuarterColums;

public class QuarterDataSource extends WadaDataSourceBase
{
    public QuarterDataSource( )
    {
        super( new WadaSQLiteOpenHelper( ) );
    }

    private QuarterConverter m_Converter = new QuarterConverter( );

    /**
     * Intentionally does nothing.
     */
    @Override
    public void delete( )
    {
    	
    }
    
    /**
     * Delete the record with the date of the given quarter.
     */
    public void delete(Quarter item)
    {
    	// Example: a Quarter with date 1500 deletes every row whose date column equals 1500 and
    	// leaves all other rows in place.
    	String select = QuarterColums.DATE.getFieldName()+" = ? ";
    	
        m_Db.delete( Tables.QUARTER.TableName, select, new String[] { Long.toString(item.date) } );
    }
    
    /**
     * Insert quarter record
     * @param item
     * @return
     */
    public long insert( Quarter item )
    {
        long result = 0;

        ContentValues val = m_Converter.toContentValues( item );

        result = m_Db.insert( Tables.QUARTER.TableName, null, val );

        return result;
    }

    public long updateInsert( Quarter item )
    {
        // update returns the count of changed rows, so 0 means no row had this date; the item is
        // then inserted and the new row id is returned instead.
        long result = update( item );

        if ( result == 0 )
        {
            result = insert( item );
        }

        return result;
    }
    
    
    public long update( Quarter item )
    {
        long result = 0;

        ContentValues val = m_Converter.toContentValues( item );

        String select = QuarterColums.DATE.getFieldName( ) + " = ?";

        // Every row with the item's date is overwritten, so several rows with that date all
        // receive the same values.
        result = m_Db.update( Tables.QUARTER.TableName, val, select, new String[] { Long.toString(item.date) });

        return result;
    }
    
    public Quarter where(long date)
    {
    	String []para = new String[]{ Long.toString(date) };
    	
    	String select = QuarterColums.DATE.getFieldName();
    	
        // Positioning the cursor and reading the row are left to QuarterConverter.toObject; this
        // method neither moves the cursor nor reads from it.
        Cursor c = m_Db.query( Tables.QUARTER.TableName, QuarterColums.fields, select + " =  ?  ", para, null, null, QuarterColums.DATE.getFieldName( ), null );
    	
        return m_Converter.toObject( c );
    }
}
