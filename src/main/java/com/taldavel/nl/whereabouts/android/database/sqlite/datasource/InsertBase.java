/*
 * Bulk inserts that reuse one compiled insert statement per table through a
 * DatabaseUtils.InsertHelper, with the SQLCipher SQLiteDatabase's transaction calls wrapped for
 * subclasses. A subclass implements insert by looking up column indexes once, then for each row
 * calling prepareForInsert, the bind overloads and execute. These calls run between
 * beginTransation and endTransaction, with setTransactionSuccessful called before the end to keep
 * the rows, and close releases the helper.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.datasource;

import java.util.List;

import net.sqlcipher.DatabaseUtils;
import net.sqlcipher.database.SQLiteDatabase;

public abstract class InsertBase<T>
{
    /**
     * Insert helper.
     */
    private DatabaseUtils.InsertHelper m_insertHelper;

    private SQLiteDatabase m_Db;

    protected InsertBase( SQLiteDatabase p_Db , String p_DatabaseName )
    {
        m_Db = p_Db;

        // The second argument is used as the name of the table that the helper builds its insert
        // statement for.
        m_insertHelper = new DatabaseUtils.InsertHelper( p_Db, p_DatabaseName );
    }

    /**
     * Returns the helper's bind index for the named column; looked up once before the row loop, it
     * is reused for every row.
     */
    protected int getColumnIndex( String p_TableName )
    {
        return m_insertHelper.getColumnIndex( p_TableName );
    }

    protected void prepareForInsert( )
    {
        m_insertHelper.prepareForInsert( );
    }

    public void beginTransation( )
    {
        m_Db.beginTransaction( );
    }

    public void setTransactionSuccessful( )
    {
        m_Db.setTransactionSuccessful( );
    }

    /**
     * Without a prior setTransactionSuccessful call, ending the transaction rolls back every row
     * executed inside it.
     */
    public void endTransaction( )
    {
        m_Db.endTransaction( );
    }

    protected void setLockingEnabled( boolean p_enabled )
    {
        m_Db.setLockingEnabled( p_enabled );
    }

    protected void execute( )
    {
        m_insertHelper.execute( );
    }

    protected void close( )
    {
        m_insertHelper.close( );
    }

    /**
     * Binds a boolean as 1 or 0.
     */
    protected void bind( int p_index, boolean p_val )
    {
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        if ( p_val )
        {
            m_insertHelper.bind( p_index, 1 );
        }
        else
        {
            m_insertHelper.bind( p_index, 0 );
        }
    }

    protected void bind( int p_index, long p_val )
    {
        m_insertHelper.bind( p_index, p_val );
    }

    protected void bind( int p_index, int p_val )
    {
        m_insertHelper.bind( p_index, p_val );
    }

    /**
     * Binds the string only when it is not null or empty.
     */
    protected void bind( int p_index, String p_val )
    {
        if ( p_val != null && p_val.length( ) != 0 )
        {
            m_insertHelper.bind( p_index, p_val );
        }
    }

    public abstract void insert( List<T> p_Item );

}
