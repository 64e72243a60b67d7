/*
 * In-memory lookup of KeyValue entries by their integer key, filled once from a list and then read
 * with get and replaced with set. The map is a plain HashMap with no synchronisation.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.datasource;

import android.annotation.SuppressLint;

import com.taldavel.nl.whereabouts.android.database.sqlite.entity.KeyValue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint ( "UseSparseArrays" )
public class KeystoreMemoryDB
{
    private final Map<Integer, KeyValue> m_keyValues = new HashMap<Integer, KeyValue>( );

    /**
     * Keeps the first entry for each key.
     */
    public KeystoreMemoryDB( List<KeyValue> p_keyValues )
    {
        for ( final KeyValue kv : p_keyValues )
        {
            // Example: given entries with keys 3, 3 and 5, only the first key-3 entry and the
            // key-5 entry are stored.
            if ( !m_keyValues.containsKey( kv.getKey( ) ) )
            {
                m_keyValues.put( kv.getKey( ), kv );
            }
        }
    }

    public KeyValue get( KeyValue.Keys p_Key )
    {
        KeyValue result = null;

        // A key that is not in the map yields null.
        if ( m_keyValues.containsKey( p_Key.KeyValue ) )
        {
            result = m_keyValues.get( p_Key.KeyValue );
        }

        return result;

    }

    public void set( KeyValue p_KeyValue )
    {
        // Unlike the constructor, set replaces any entry already stored under the same key.
        m_keyValues.put( p_KeyValue.getKey( ), p_KeyValue );
    }
}
