/*
 * Stores and reads a demographic profile in the DEMOGRAPHICPROFILE table, using the converter to
 * map between rows and DemoGraphicProfile objects. insert and delete work directly on the shared
 * m_Db handle from the base class. select queries the table ordered by ID and hands the cursor to
 * cursorToProfile. cursorToProfile builds a profile from the first row and fills its mail address
 * with country and state objects, which it looks up through short-lived CountryDataSource and
 * StateDataSource instances.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.datasource;

import android.content.ContentValues;
import android.database.Cursor;

import com.taldavel.nl.whereabouts.android.database.sqlite.Tables;
import com.taldavel.nl.whereabouts.android.database.sqlite.WadaSQLiteOpenHelper;
import com.taldavel.nl.whereabouts.android.database.sqlite.converter.DemoGraphicProfileConverter;
import com.taldavel.nl.whereabouts.android.database.sqlite.field.DemoGraphicProfileColums;
import com.taldavel.nl.whereabouts.android.json.entity.DemoGraphicProfile;
import com.taldavel.nl.whereabouts.android.log.Logger;

public class DemoGraphicProfileDataSource extends WadaDataSourceBase{

  private DemoGraphicProfileConverter m_Convertor;

  public DemoGraphicProfileDataSource(){
    super( new WadaSQLiteOpenHelper());
    m_Convertor = new DemoGraphicProfileConverter();
  }

  public long insert( DemoGraphicProfile value){
    ContentValues val = m_Convertor.toContentValues( value);
    
    // Returns the new row id, or -1 when the insert fails, as the SQLiteDatabase insert API
    // reports.
    return m_Db.insert(Tables.DEMOGRAPHICPROFILE.TableName, null, val);
  }

  @Override
  public void delete(){
    m_Db.delete(Tables.DEMOGRAPHICPROFILE.TableName, null, null);
  }
  
  public DemoGraphicProfile select(){
    Cursor cursor = null;
    DemoGraphicProfile result = null;
    try{
      cursor = m_Db.query(  Tables.DEMOGRAPHICPROFILE.TableName,
          DemoGraphicProfileColums.fields, null, null, null, null, DemoGraphicProfileColums.ID.getFieldName(), null);

      //convert cursor to profile object
      result = cursorToProfile( cursor);
      
    } catch ( Exception ex){
      // A failure is only logged, so the caller gets null, the same result as for an empty table.
      Logger.debug( ex.getMessage());
    } finally{
      if( cursor != null)
      {
        cursor.close();
      }
    }

    return result;
  }   
  
  private  DemoGraphicProfile cursorToProfile( Cursor cursor){
    DemoGraphicProfile result = null;
    StateDataSource stateDs = new StateDataSource();
    CountryDataSource countryDs = new CountryDataSource();    
    try{
      
      cursor.moveToFirst();
      // The loop body always ends in break, so it runs at most once. With rows present, only the
      // first row becomes the profile, which is the lowest ID given select's ordering. With no
      // rows, moveToFirst leaves the cursor after the last row and null is returned.
      while( !( cursor.isAfterLast())){
        result = m_Convertor.toObject( cursor);
        if( result != null){
          if( result.mailAddress != null){
            result.mailAddress.setCountry( countryDs.where( result.mailAddress.countryID));
            result.mailAddress.setState( stateDs.whereID( result.mailAddress.stateId));
          }         
        }
        break;
      } 
    } finally{
      // The lookup data sources are closed even when conversion or lookup throws; the cursor is
      // left for the caller to close.
      stateDs.close();
      countryDs.close();
    }
    return result;
  }
}
