/*
 * Stores a whole DemoGraphicProfile as one JSON string in the GSON column and rebuilds it from
 * that string, so the profile's fields have no columns of their own. It uses its own Json
 * instance, created in the constructor, rather than the shared one from ConverterBase.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.converter;

import android.content.ContentValues;
import android.database.Cursor;

import com.taldavel.nl.whereabouts.android.database.sqlite.field.DemoGraphicProfileColums;
import com.taldavel.nl.whereabouts.android.json.Json;
import com.taldavel.nl.whereabouts.android.json.entity.DemoGraphicProfile;

public class DemoGraphicProfileConverter extends ConverterBase<DemoGraphicProfile>
{   
    private Json m_Json;

    public DemoGraphicProfileConverter() {
        m_Json = new Json();
    }

    @Override
    public DemoGraphicProfile toObject(Cursor cursor) {
        DemoGraphicProfile result = null;
        if ( cursor != null) {
            // Only the GSON column is read; the result is whatever Json.fromJson builds from that
            // text.
            result = m_Json.fromJson(cursor.getString(DemoGraphicProfileColums.GSON.getFieldId()), DemoGraphicProfile.class);
        }

        return result;
    }

    @Override
    public ContentValues toContentValues(DemoGraphicProfile value) {
        ContentValues result = new ContentValues();
        if (value != null)
        {
            // No id or other column is written, only the serialized profile.
            result.put(DemoGraphicProfileColums.GSON.getFieldName(), m_Json.toJson(value));
        }

        return result;
    }


}
