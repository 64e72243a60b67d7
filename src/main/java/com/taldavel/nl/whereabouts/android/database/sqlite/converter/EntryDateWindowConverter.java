/*
 * Converts EntryDateWindow records, which hold a from/to range, a synchronisation timestamp and a
 * last-accessed date, to and from their table rows. Reading builds the object through its
 * constructor from five columns. Writing puts only four, leaving the id out, so an update made
 * with these values never changes a row's id.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.converter;

import android.content.ContentValues;
import android.database.Cursor;

import com.taldavel.nl.whereabouts.android.database.sqlite.entity.EntryDateWindow;
import com.taldavel.nl.whereabouts.android.database.sqlite.field.EntryDateWindowColums;

public class EntryDateWindowConverter extends ConverterBase<EntryDateWindow>
{
    @Override
    public EntryDateWindow toObject(Cursor cursor) {
        EntryDateWindow result = null;
        if (cursor != null) {
            // The constructor takes its arguments in the order id, from, to, synchronisation
            // timestamp, last-accessed date. This differs from the put order below, so keep the
            // two in step by column, not by position.
            result = new EntryDateWindow(
                    cursor.getLong(EntryDateWindowColums.ID.getFieldId()),
                    cursor.getLong(EntryDateWindowColums.FROM.getFieldId()),
                    cursor.getLong(EntryDateWindowColums.TO.getFieldId()),
                    cursor.getLong(EntryDateWindowColums.SYNCHRONISATIONTIMESTAMP.getFieldId()),
                    cursor.getLong(EntryDateWindowColums.LAST_ACCESSED_DATE.getFieldId())
            );
        }
        return result;
    }

    @Override
    public ContentValues toContentValues(EntryDateWindow value) {
        // A null window gives an empty ContentValues.
        ContentValues result = new ContentValues();
        if (value != null) {
            result.put(EntryDateWindowColums.FROM.getFieldName(), value.getFrom());
            result.put(EntryDateWindowColums.TO.getFieldName(), value.getTo());
            result.put(EntryDateWindowColums.LAST_ACCESSED_DATE.getFieldName(), value.getLastAccessedDate());
            result.put(EntryDateWindowColums.SYNCHRONISATIONTIMESTAMP.getFieldName(), value.getSynchronisationTimestamp());
        }

        return result;
    }

}
