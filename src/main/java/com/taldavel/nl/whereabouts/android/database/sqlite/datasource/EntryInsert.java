/*
 * Writes a list of entries into the ENTRY table through the statement helpers of InsertBase, all
 * inside one transaction. Column indexes are resolved once up front. For each entry the statement
 * is then prepared, every field is bound and the row is executed. The transaction is marked
 * successful only after the last row. It is ended, and the helper closed, in finally blocks, so
 * both happen even if a row throws.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.datasource;

import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.database.sqlite.Tables;
import com.taldavel.nl.whereabouts.android.database.sqlite.field.EntryColums;
import com.taldavel.nl.whereabouts.android.json.Json;
import com.taldavel.nl.whereabouts.android.json.entity.Entry;
import com.taldavel.nl.whereabouts.android.json.entity.Recurrence;

import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class EntryInsert extends InsertBase<Entry>{
	
	/**
	 * Serialises each entry's address to JSON text for the address column.
	 */
	private Json m_jJson = new Json();  

	protected EntryInsert(SQLiteDatabase db) {
		super(db, Tables.ENTRY.TableName);
	}

	@Override
	public void insert(List<Entry> entryList) {		

        // The indexes are looked up once before the loop and reused for every row.
        int id = getColumnIndex(EntryColums.ID.getFieldName());
        int startdatetime = getColumnIndex(EntryColums.STARTDATETIME.getFieldName());
        int enddatetime = getColumnIndex(EntryColums.ENDDATETIME.getFieldName());
        int version = getColumnIndex(EntryColums.VERSION.getFieldName());
        int deleted= getColumnIndex(EntryColums.DELETED.getFieldName());
        int address= getColumnIndex(EntryColums.ADDRESS.getFieldName());
        int category= getColumnIndex(EntryColums.CATEGORY.getFieldName());
        int termentry= getColumnIndex(EntryColums.TEAMENTRY.getFieldName());
        int timeslot= getColumnIndex(EntryColums.TIMESLOT.getFieldName());
        int slotStartTime= getColumnIndex(EntryColums.SLOTSTARTTIME.getFieldName());
        int slotEndTime= getColumnIndex(EntryColums.SLOTENDTIME.getFieldName());
        int recurrence = getColumnIndex(EntryColums.RECURRENCE_GSON.getFieldName());
        int remindersend = getColumnIndex(EntryColums.REMINDERSEND.getFieldName());
		int calstartdatetime	= getColumnIndex(EntryColums.CALSTARTDATETIME.getFieldName());
		int teamname	= getColumnIndex(EntryColums.TEAMNAME.getFieldName());
		
		Json json = new Json();

        try{
            beginTransation();
            try{

            for (Entry item : entryList)
            {
                prepareForInsert();

                bind(id, item.id);
                bind(startdatetime, item.startdatetime);
                bind(enddatetime, item.enddatetime);
                bind(version, item.version);
                bind(deleted, item.deleted);
                bind(address, m_jJson.toJson(item.address));
                bind(category, item.categoryID);
                bind(termentry, item.teamentry);
                bind(timeslot, item.timeslot);
                bind(slotStartTime, item.slotStartTime);
                bind(slotEndTime, item.slotEndTime);
                bind(teamname, item.teamname);
                
                // An entry without a recurrence gets an empty Recurrence, which changes the
                // caller's object and stores that empty object's JSON instead of a null.
                if (item.recurrence == null) {
                	item.recurrence = new Recurrence();
                }
                bind(recurrence, json.toJson(item.recurrence));
                bind(remindersend, item.remindersend);
                // The stored calendar start time combines the start date and the slot start time
                // into milliseconds. EntryDataSource.whereRemindersTo filters on this column.
                bind(calstartdatetime, UTCDateTime.parseToMilleseconds(item.startdatetime, item.slotStartTime));
                
                execute();
            }

            // Reached only when every row executed without throwing; if a row throws, this is
            // skipped before endTransaction runs.
            setTransactionSuccessful();
            } finally{
                endTransaction();
            }

        } finally{
            close();
        }
	}
}
