/*
 * Maps calendar Entry entities to and from rows of the entry table. Plain fields go column by
 * column through EntryColums, while the address and recurrence objects are stored as JSON text
 * using the shared Json from ConverterBase. Both directions derive a start time in milliseconds by
 * passing the start date and slot start time to UTCDateTime.parseToMilleseconds. On write the
 * result fills the CALSTARTDATETIME column. On read it is recomputed into calstarttime rather than
 * read from that column.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.converter;

import android.content.ContentValues;
import android.database.Cursor;

import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.database.sqlite.field.EntryColums;
import com.taldavel.nl.whereabouts.android.json.entity.Address;
import com.taldavel.nl.whereabouts.android.json.entity.Entry;
import com.taldavel.nl.whereabouts.android.json.entity.Recurrence;

public class EntryConverter extends ConverterBase<Entry> {


    @Override
    public Entry toObject(Cursor cursor) {
        Entry result = null;
        if (cursor != null) {
            result = new Entry();
            result.id = cursor.getLong(EntryColums.ID.getFieldId());
            result.startdatetime = cursor.getLong(EntryColums.STARTDATETIME.getFieldId());
            result.enddatetime = cursor.getLong(EntryColums.ENDDATETIME.getFieldId());
            result.version = cursor.getLong(EntryColums.VERSION.getFieldId());
            result.deleted = toBoolean(cursor.getInt(EntryColums.DELETED.getFieldId()));
            result.categoryID = cursor.getLong(EntryColums.CATEGORY.getFieldId());
            // The ADDRESS column holds JSON. Rows saved with a null address may have NULL here,
            // and the result then depends on what Json.fromJson returns for that input.
            result.address = getJson().fromJson(cursor.getString(EntryColums.ADDRESS.getFieldId()), Address.class);
            result.timeslot = toBoolean(cursor.getInt(EntryColums.TIMESLOT.getFieldId()));
            result.teamentry = toBoolean(cursor.getInt(EntryColums.TEAMENTRY.getFieldId()));
            result.slotStartTime = cursor.getString(EntryColums.SLOTSTARTTIME.getFieldId());
            result.slotEndTime = cursor.getString(EntryColums.SLOTENDTIME.getFieldId());
            // toContentValues always writes a recurrence, a default one if none is set, so rows
            // written by this converter carry JSON in this column.
            result.recurrence = getJson().fromJson(cursor.getString(EntryColums.RECURRENCE_GSON.getFieldId()), Recurrence.class);

            result.remindersend = toBoolean(cursor.getInt(EntryColums.REMINDERSEND.getFieldId()));
            result.teamname = cursor.getString(EntryColums.TEAMNAME.getFieldId());

            // calstarttime uses the same formula as the stored CALSTARTDATETIME column, so the two
            // agree as long as startdatetime and slotStartTime are unchanged.
            result.calstarttime = UTCDateTime.parseToMilleseconds(result.startdatetime, result.slotStartTime);

        }

        return result;
    }

    @Override
    public ContentValues toContentValues(Entry value) {
        // A null entry yields an empty ContentValues.
        ContentValues result = new ContentValues();
        if (value != null) {
            result.put(EntryColums.ID.getFieldName(), value.id);
            result.put(EntryColums.STARTDATETIME.getFieldName(), value.startdatetime);
            result.put(EntryColums.ENDDATETIME.getFieldName(), value.enddatetime);
            result.put(EntryColums.VERSION.getFieldName(), value.version);
            result.put(EntryColums.DELETED.getFieldName(), value.deleted);
            // The address is left out when null. An update then keeps the column's existing value,
            // and an insert leaves it NULL.
            if (value.address != null) {
                result.put(EntryColums.ADDRESS.getFieldName(), getJson().toJson(value.address));
            }
            result.put(EntryColums.CATEGORY.getFieldName(), value.categoryID);
            result.put(EntryColums.TEAMENTRY.getFieldName(), value.teamentry);
            result.put(EntryColums.TIMESLOT.getFieldName(), value.timeslot);
            result.put(EntryColums.SLOTSTARTTIME.getFieldName(), value.slotStartTime);
            result.put(EntryColums.SLOTENDTIME.getFieldName(), value.slotEndTime);
            result.put(EntryColums.TEAMNAME.getFieldName(), value.teamname);
            // This changes the caller's entity: a null recurrence is replaced by a new Recurrence
            // before it is serialized.
            if (value.recurrence == null){
                value.recurrence = new Recurrence();
            }
            result.put(EntryColums.RECURRENCE_GSON.getFieldName(), getJson().toJson(value.recurrence));
            result.put(EntryColums.REMINDERSEND.getFieldName(), value.remindersend);
            // This derived column is recomputed on every write, so saving after a change to
            // startdatetime or slotStartTime keeps it in step.
            result.put(EntryColums.CALSTARTDATETIME.getFieldName(), UTCDateTime.parseToMilleseconds(value.startdatetime, value.slotStartTime));
        }
        return result;
    }

}
