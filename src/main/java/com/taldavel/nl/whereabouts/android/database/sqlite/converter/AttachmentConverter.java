/*
 * Converts Attachment entities to and from attachment table rows, using the column indexes and
 * names from AttachmentColums. Text columns are read with cursor.getString directly rather than
 * through the base helper, so NULLs are not turned into empty strings. The deleted and teamentry
 * flags are written as booleans and come back through toBoolean.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.converter;

import android.content.ContentValues;
import android.database.Cursor;

import com.taldavel.nl.whereabouts.android.database.sqlite.field.AttachmentColums;
import com.taldavel.nl.whereabouts.android.json.entity.Attachment;

public class AttachmentConverter extends ConverterBase<Attachment> {

    @Override
    public Attachment toObject(Cursor cursor) {
        // A null cursor gives null. Otherwise the cursor must sit on a valid row.
        Attachment result = null;
        if (cursor != null) {
            result = new Attachment();
            result.id = cursor.getLong(AttachmentColums.ID.getFieldId());
            result.version = cursor.getLong(AttachmentColums.VERSION.getFieldId());
            result.label = cursor.getString(AttachmentColums.LABEL.getFieldId());
            // The start and end dates are copied as raw longs with no unit conversion. Whatever
            // toContentValues stored comes back unchanged.
            result.startdate = cursor.getLong(AttachmentColums.STARTDATE.getFieldId());
            result.enddate = cursor.getLong(AttachmentColums.ENDDATE.getFieldId());
            result.filename = cursor.getString(AttachmentColums.FILENAME.getFieldId());
            result.deleted = toBoolean(cursor.getInt(AttachmentColums.DELETED.getFieldId()));
            result.teamentry = toBoolean(cursor.getInt(AttachmentColums.TEAMENTRY.getFieldId()));
            result.teamname = cursor.getString(AttachmentColums.TEAMNAME.getFieldId());
        }

        return result;
    }

    @Override
    public ContentValues toContentValues(Attachment value) {
        // This writes all nine columns, including id. A null attachment gives an empty
        // ContentValues.
        ContentValues result = new ContentValues();
        if (value != null) {
            result.put(AttachmentColums.ID.getFieldName(), value.id);
            result.put(AttachmentColums.VERSION.getFieldName(), value.version);
            result.put(AttachmentColums.LABEL.getFieldName(), value.label);
            result.put(AttachmentColums.STARTDATE.getFieldName(), value.startdate);
            result.put(AttachmentColums.ENDDATE.getFieldName(), value.enddate);
            result.put(AttachmentColums.FILENAME.getFieldName(), value.filename);
            result.put(AttachmentColums.DELETED.getFieldName(), value.deleted);
            result.put(AttachmentColums.TEAMENTRY.getFieldName(), value.teamentry);
            result.put(AttachmentColums.TEAMNAME.getFieldName(), value.teamname);
        }

        return result;
    }

}
