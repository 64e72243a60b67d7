/*
 * Stores date windows in the ENTRYDATAWINDOW table and finds them by ID, by exact FROM value, or
 * by a time they contain. Each window has an ID and a FROM/TO pair of millisecond values. Queries
 * run on m_Db, and cursorToList or cursorToEntryDateWindow then turn the rows into EntryDateWindow
 * objects through the converter. The single-row lookups return only the first matching row, or
 * null when none match. Query failures are logged, not thrown.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.datasource;

import android.database.Cursor;

import com.taldavel.nl.whereabouts.android.database.sqlite.Tables;
import com.taldavel.nl.whereabouts.android.database.sqlite.WadaSQLiteOpenHelper;
import com.taldavel.nl.whereabouts.android.database.sqlite.converter.EntryDateWindowConverter;
import com.taldavel.nl.whereabouts.android.database.sqlite.entity.EntryDateWindow;
import com.taldavel.nl.whereabouts.android.database.sqlite.field.EntryDateWindowColums;
import com.taldavel.nl.whereabouts.android.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class EntryDateWindowDataSource  extends WadaDataSourceBase{
  private EntryDateWindowConverter m_Converter;

  public EntryDateWindowDataSource(){
    super( new WadaSQLiteOpenHelper());
    m_Converter = new EntryDateWindowConverter();
  }

  public long insert( EntryDateWindow value){
    return m_Db.insert(  Tables.ENTRYDATAWINDOW.TableName, 
                          null, 
                          m_Converter.toContentValues(value));
  }
  
  /**
   * Matches on getID() and returns the number of rows changed, which is 0 when no row has that ID.
   */
  public long update( EntryDateWindow value){
    String[] selection = new String[] { Long.toString( value.getID())};
    return m_Db.update( Tables.ENTRYDATAWINDOW.TableName, 
                        m_Converter.toContentValues( value), 
                        EntryDateWindowColums.ID.getFieldName() + " = ?",
                        selection);
  }
  
  /**
   * Update by ID first; insert only when no row matched, and then the new row id becomes the ID.
   */
  public long updateOrInsert( EntryDateWindow value){
    long result = update( value);
    if ( result == 0L){
      result = insert( value);
      if ( result > 0L){
        value.setID( result);
      }
    }
    return result;
  }

  public List<EntryDateWindow> selectAll(){
    Cursor cursor = null;
    // Starts as null, so a failing query returns null while an empty table returns an empty list.
    List<EntryDateWindow> result  = null;
    try{
      // No order is given, so rows come back in whatever order SQLite produces.
      cursor = m_Db.query(  Tables.ENTRYDATAWINDOW.TableName,
                            EntryDateWindowColums.fields,
                            null, null, 
                            null, null, null);
      result = cursorToList(cursor);
    } catch ( Exception ex){
      Logger.debug( ex.getMessage());
    } finally{
      if( cursor != null)
      {
        cursor.close();
      }
    }

    return result;
  }

  /**
   * Finds a window that contains the time, with both bounds inclusive. For a time of 1000, a
   * window FROM 500 TO 1000 matches, but one FROM 1001 does not. If windows overlap, only the
   * first row returned is used.
   */
  public EntryDateWindow whereForTime(  long datemilliseconds){
    EntryDateWindow result = null;
    Cursor cursor = null;

    // The same value is bound twice, once for each placeholder.
    String[] selection = new String[] { Long.toString( datemilliseconds), Long.toString( datemilliseconds)};

    try{
      String  from = EntryDateWindowColums.FROM.getFieldName();
      String  to = EntryDateWindowColums.TO.getFieldName();
      cursor = m_Db.query(  Tables.ENTRYDATAWINDOW.TableName,
                          EntryDateWindowColums.fields,
                          from +" <=  ? AND " + to+ " >=  ?",
                          selection,
                          null, null, 
                          null);
      result = cursorToEntryDateWindow(cursor);
    } catch ( Exception ex){
      Logger.debug( ex.getMessage());
    } finally{
      if( cursor != null)
      {
        cursor.close();
      }
    }
    return result;
  }

  public EntryDateWindow whereID( EntryDateWindow key){
    Cursor cursor = null;
    EntryDateWindow result = null;
    String[] selection = new String[] { Long.toString( key.getID())};
    try {
      cursor = m_Db.query(Tables.ENTRYDATAWINDOW.TableName, EntryDateWindowColums.fields,
                          EntryDateWindowColums.ID.getFieldName() + " = ?",
                          selection,
                          null, null, null, null);
      // On an empty result, moveToFirst leaves the cursor after the last row, so the check yields
      // null when no row has this ID.
      cursor.moveToFirst();
      if (!cursor.isAfterLast()) {
        result = m_Converter.toObject( cursor);
      }
    } catch ( Exception ex) {
      Logger.debug(ex.getMessage());
    } finally{
      if ( cursor != null){
        cursor.close();
      }
    }
    return result;
  }

  /**
   * Looks up by an exact match of FROM against key.getFrom(); the key's ID and TO are ignored.
   */
  public EntryDateWindow where( EntryDateWindow key){
    Cursor cursor = null;
    EntryDateWindow result = null;
    String[] selection = new String[] { Long.toString( key.getFrom())};
    StringBuilder sb = new StringBuilder();
    try {
      sb.append( EntryDateWindowColums.FROM.getFieldName());
      sb.append( "= ?");
      
      cursor = m_Db.query(Tables.ENTRYDATAWINDOW.TableName, EntryDateWindowColums.fields,
                          sb.toString(),
                          selection,
                          null, null, null, null);
      result = cursorToEntryDateWindow(cursor);
    } catch ( Exception ex) {
      Logger.debug(ex.getMessage());
    } finally{
      if ( cursor != null){
        cursor.close();
      }
    }
    return result;
  }
  
  
  
  @Override
  public void delete( ){
    m_Db.delete(Tables.ENTRYDATAWINDOW.TableName, null, null);
  }
 
  /**
   * Converts every row from the first onward; the caller remains responsible for closing the
   * cursor.
   */
  private List<EntryDateWindow> cursorToList( Cursor cursor){
    List<EntryDateWindow> result = new ArrayList<EntryDateWindow>();
    cursor.moveToFirst();
    while( !( cursor.isAfterLast())){
      result.add( m_Converter.toObject( cursor));
      cursor.moveToNext();
    }
    
    return result;
  }
 
  private EntryDateWindow cursorToEntryDateWindow( Cursor cursor){
    EntryDateWindow result = null;
    cursor.moveToFirst();
    
    if ( !( cursor.isAfterLast())){
      result = m_Converter.toObject( cursor);
    }
    
    return result;
  }
}
