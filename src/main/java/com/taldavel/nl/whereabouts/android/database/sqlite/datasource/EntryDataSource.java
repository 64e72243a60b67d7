/*
 * Reads and writes Entry rows in the ENTRY table and rebuilds full Entry objects from them. Each
 * query method builds a selection with ? placeholders and runs it on the shared m_Db. It then
 * passes the cursor to cursorToList, which converts each row and attaches the stored address, its
 * country and state, and the category by querying their own data sources. Query failures are
 * logged, and the method returns an empty list instead of throwing. Single entries are written
 * through the converter's ContentValues, while a list goes through EntryInsert in one transaction
 * on the same m_Db.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.datasource;

import android.content.ContentValues;
import android.database.Cursor;

import com.taldavel.nl.whereabouts.android.core.NotTime;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.database.sqlite.Tables;
import com.taldavel.nl.whereabouts.android.database.sqlite.WadaSQLiteOpenHelper;
import com.taldavel.nl.whereabouts.android.database.sqlite.converter.EntryConverter;
import com.taldavel.nl.whereabouts.android.database.sqlite.field.EntryColums;
import com.taldavel.nl.whereabouts.android.json.entity.Address;
import com.taldavel.nl.whereabouts.android.json.entity.Entry;
import com.taldavel.nl.whereabouts.android.log.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EntryDataSource extends WadaDataSourceBase{

  private EntryConverter m_Convertor;

  public EntryDataSource(){
    super( new WadaSQLiteOpenHelper());
    m_Convertor = new EntryConverter();
  }
  
  public void insert(List<Entry> entryList) {
	  EntryInsert entryInsert = new EntryInsert(m_Db);

	  entryInsert.insert(entryList);
  }

  public long insert(Entry value){
    ContentValues val = m_Convertor.toContentValues(value);
    
    return m_Db.insert(Tables.ENTRY.TableName, null, val);
  }
  
  /**
   * Matches on the entry's id and returns the number of rows changed, which is 0 when no row has
   * that id.
   */
  public long update( Entry value){
    return m_Db.update(   Tables.ENTRY.TableName,
                          m_Convertor.toContentValues(value),
                          EntryColums.ID.getFieldName() + " = ?",
                          new String[] { Long.toString( value.id)});

  }
  
  /**
   * The result is a row count when the update hit a row; otherwise it is the row id returned by
   * insert. For example, an entry whose id is not yet stored gives 0 from update and then the new
   * row id, or -1 if the insert fails.
   */
  public long updateOrinsert( Entry value){
    long result = update( value);
    if ( result == 0L){
      result = insert( value);
    }
    return result;
  }

  public List<Entry> selectAll(){
    Cursor cursor = null;
    List<Entry> result  = new ArrayList<Entry>();
    try {
      // Rows come back ordered by start date time, ascending.
      cursor = m_Db.query(Tables.ENTRY.TableName, EntryColums.fields, null, null, null, null, EntryColums.STARTDATETIME.getFieldName(), null);
      result = cursorToList(cursor);
    } catch (Exception ex) {
      Logger.debug(ex.getMessage());
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    
    return result;
  }

  /***
   * This function selects the entries whose reminder has not been sent (remindersend = 0) and whose calendar start time lies between the given bounds.
   * 
   * @param millisecFrom - lower bound (inclusive) of the calendar start time.
   * @param millisecTo - upper bound (inclusive) of the calendar start time.
   * @return <p>The list returned is sorted on StartDateTime asc.</p>
   */
  public List<Entry> whereRemindersTo( long millisecFrom, long millisecTo) {
    Cursor cursor = null;
    
    String selection = null;
    List<Entry> result  = new ArrayList<Entry>();
    String[] selectionArgs = new String[] { Long.toString( millisecFrom), Long.toString( millisecTo)};
    StringBuilder sb = new StringBuilder();
    StringBuilder sbOrder = new StringBuilder();
    try {

      // The selection reads remindersend = 0 AND calstartdatetime >= ? AND calstartdatetime <= ?,
      // and the two bounds are bound in that order. EntryInsert fills CALSTARTDATETIME from the
      // start date plus the slot start time.
      sb.append(EntryColums.REMINDERSEND.getFieldName());
      sb.append(" =  ");sb.append("0");sb.append(" ");
      sb.append(" AND ");
      sb.append(EntryColums.CALSTARTDATETIME.getFieldName());
      sb.append(" >=  ");sb.append("?");sb.append(" ");
      sb.append(" AND ");
      sb.append(EntryColums.CALSTARTDATETIME.getFieldName());
      sb.append(" <=  ");sb.append("?");sb.append(" ");
      selection = sb.toString();
      
      sbOrder.append(EntryColums.STARTDATETIME.getFieldName());      
      sbOrder.append(", ");
      sbOrder.append(EntryColums.SLOTSTARTTIME.getFieldName());      
      
      // Only STARTDATETIME is passed as the order, so the entries are sorted by start date time
      // alone.
      cursor = m_Db.query(Tables.ENTRY.TableName, EntryColums.fields, selection, selectionArgs, null, null, EntryColums.STARTDATETIME.getFieldName(), null);
      result = cursorToList(cursor);
    } catch (Exception ex) {
      Logger.debug(ex.getMessage());
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return result;
  }
  
  /**
   * Selects entries whose start date time lies in the half-open range [millesecond,
   * endDaymillesecond). Passing one midnight and the next returns that day's entries but leaves
   * out any entry starting exactly at the next midnight.
   */
  public List<Entry> whereStartDateTimeDay( long millesecond, long endDaymillesecond) {
    Cursor cursor = null;
    String selection = null;
    List<Entry> result  = new ArrayList<Entry>();
    String[] selectionArgs = new String[] { Long.toString(millesecond), Long.toString(endDaymillesecond)};
    StringBuffer sb = new StringBuffer();

    try {
      sb.append(EntryColums.STARTDATETIME.getFieldName());
      sb.append(" >=  ");sb.append("?");sb.append(" ");
      sb.append("AND ");
      sb.append(EntryColums.STARTDATETIME.getFieldName());
      sb.append(" <  ");sb.append("?");
      selection = sb.toString();

      cursor = m_Db.query(Tables.ENTRY.TableName, EntryColums.fields, selection, selectionArgs, null, null, EntryColums.STARTDATETIME.getFieldName(), null);
      result = cursorToList(cursor);
    } catch (Exception ex) {
      Logger.debug(ex.getMessage());
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return result;
  }

  public List<Entry> whereStartDateTimeBetween( long from, long to){
    Cursor cursor = null;
    String selection = null;
    List<Entry> result  = new ArrayList<Entry>();
    String[] selectionArgs = new String[] { Long.toString(from), Long.toString(to)};

    try {
      String  startdatetime = EntryColums.STARTDATETIME.getFieldName();
      String  enddatetime = EntryColums.ENDDATETIME.getFieldName();
      // An entry qualifies only when it lies wholly inside the range: it must start at or after
      // from and end at or before to. An entry that starts inside the range but ends after to is
      // left out.
      selection  = startdatetime +" >=  ? AND "+ enddatetime+ " <=  ?";

      cursor = m_Db.query( Tables.ENTRY.TableName, 
                            EntryColums.fields, 
                            selection, 
                            selectionArgs, 
                            null, null, 
                            EntryColums.STARTDATETIME.getFieldName(), 
                            null);
      result = cursorToList( cursor);
    } catch ( Exception ex) {
      Logger.debug( ex.getMessage());
    } finally {
      if ( cursor != null) {
        cursor.close();
      }
    }
    return result;    
  }

  /**
  * Retrieve an arraylist of timeslot entry's starting on or after the given day.
  * 
  * @param millesecond - current time; all start date times from this day on are checked 
  * @param top - maximum number of entry's returned
  * @return The list returned may contain 0 entry's.
  */  
  public List<Entry> whereTimeslotGreater( long millesecond, int top) {
    Cursor cursor = null;
    
    List<Entry> result  = new ArrayList<Entry>();
    // The three placeholders take, in order: TIMESLOT = 1, DELETED = 0, and STARTDATETIME at or
    // after the value NotTime.setNoTime derives from millesecond.
    String[] selectionArgs = new String[] { "1", "0", Long.toString( NotTime.setNoTime( millesecond))};
    StringBuffer sb = new StringBuffer();
    StringBuilder sbOrder = new StringBuilder();
    try {
      String selection = null;
      
      // The query limit is two more than requested, so top 5 gives LIMIT 7. The extra rows are
      // there because getEntrieWithTimeslotAfterNow may drop today's slots that have already
      // started before it trims the list to top.
      int m_top = top + 2;
      
      sb.append(EntryColums.TIMESLOT.getFieldName());
      sb.append(" = ? ");
      sb.append("AND ");
      sb.append(EntryColums.DELETED.getFieldName());
      sb.append(" = ? ");
      sb.append("AND ");
      sb.append(EntryColums.STARTDATETIME.getFieldName());
      sb.append(" >= ? ");
      
      sbOrder.append(EntryColums.STARTDATETIME.getFieldName());
      sbOrder.append(", ");
      // Entries with the same start date are ordered by their slot start time string.
      sbOrder.append(EntryColums.SLOTSTARTTIME.getFieldName());
      selection = sb.toString();
      
      cursor = m_Db.query(Tables.ENTRY.TableName, EntryColums.fields, selection, selectionArgs, null, null, 
          sbOrder.toString(), Integer.toString(m_top));
      
      result = cursorToList(cursor);
       
      result = getEntrieWithTimeslotAfterNow( millesecond, result, top);
      
    } catch (Exception ex) {
      Logger.debug(ex.getMessage());
    } finally {
      if (cursor != null) {
        cursor.close();
      }
      // Besides closing the cursor, this method also calls the base class close() on this data
      // source, whether or not the query succeeded.
      close();
    }
    return result;
  }
  
  /**
   * Trims a start-date-ordered list to at most top entries. Entries for which UTCDateTime.isToDay
   * is false are kept unchanged. Today's entries are kept only if their "HH:mm" slot start time,
   * set on a UTC calendar, is still later than millesecond. cal2 starts from millesecond and only
   * its hour and minute are replaced, so the seconds carry over: at 14:30:20 a slot of "14:45" is
   * kept, while "14:30" and "09:00" are dropped. A top of 0 or less gives an empty list.
   */
  public List<Entry> getEntrieWithTimeslotAfterNow( long millesecond, List<Entry> entries,  int top){
    List<Entry> result  = new ArrayList<Entry>();

    Calendar cal1 = UTCDateTime.getUTCCalendar(millesecond);
    Calendar cal2 = UTCDateTime.getUTCCalendar(millesecond);
    for( Entry entry:entries){
      if( result.size() >= top){
            break;
      }
        if( UTCDateTime.isToDay( entry.startdatetime)){                          //entry met starttijd op vandaag
          String []s = entry.slotStartTime.split(":");
          // A slot time without a colon splits into one part, so that entry is dropped; a
          // non-numeric part makes parseInt throw to the caller.
          if (s.length > 1){
            int m_hourOfDay = Integer.parseInt(s[0]);
            int m_minute  = Integer.parseInt(s[1]);
            cal2.set( Calendar.HOUR_OF_DAY, m_hourOfDay);                 //entry uurtje
            cal2.set( Calendar.MINUTE, m_minute);                         //entry minuutje
            
            if( cal1.before( cal2)){                                      //cal1 < cal2 == zet in de returnList
              result.add( entry);
            }
          }
        } else{
          result.add( entry);
        }
    }
    return result;
  }

  
  /**
   * Delete all the records
   */
  @Override
  public void delete( ){
    m_Db.delete(Tables.ENTRY.TableName, null, null);
  }
  
  /**
   * Delete given records
   */  
  public void delete(Entry entry ){
    // Deletes by the entry's id only; the other fields of entry are not used.
    m_Db.delete(Tables.ENTRY.TableName,
                        EntryColums.ID.getFieldName() + " = ? ", 
                        new String[] { Long.toString( entry.id)});
  }
  
  private List<Entry> cursorToList(Cursor cursor){
    List<Entry> result  = new ArrayList<Entry>();
    
    CategoryDataSource categoryDs = null;
    CountryDataSource countryDs = null;
    StateDataSource stateDataSource = null;
    AddressDataSource addressDs = null;
    
    try{
      categoryDs = new CategoryDataSource();
      countryDs = new CountryDataSource();
      stateDataSource = new StateDataSource();
      addressDs = new AddressDataSource();
      
      cursor.moveToFirst();
      while( !( cursor.isAfterLast())){
        Entry entry = m_Convertor.toObject( cursor);
        //Haal address, country en state object
        if( entry.address != null){
          Address adr;
          try{
            // The converted row's address is replaced by the stored address with the same id when
            // one is found. A null result or a lookup failure keeps the address read from the row.
            adr = addressDs.where( entry.address.id); //kan null zijn
            if ( adr != null){
              entry.address = adr;
            }
          } catch( Exception ex){}
          try{
            entry.address.setCountry( countryDs.where( entry.address.countryID));
            entry.address.setState( stateDataSource.whereID( entry.address.stateId));
          } catch( Exception ex){
            Logger.debug( ex.getMessage());
            break;
          }
        }
        //now the categories
        entry.setCategory( categoryDs.where( entry.categoryID));
        result.add( entry);
        cursor.moveToNext();
      }
    } catch( Exception ex){
      Logger.debug( ex.getMessage());
    } finally{
      // Each helper is closed only if it was created, since a constructor that throws leaves the
      // later helpers null.
      if( addressDs != null){
        addressDs.close();
      }
      if( stateDataSource != null){
        stateDataSource.close();
      }
      if( countryDs != null){
        countryDs.close();
      }
      if( categoryDs != null){
        categoryDs.close();
      }
      if( cursor != null){
        cursor.close();
      }
    }
    return result;
  }

}
