/*
 * Plain public-field holder for an Entry array that is not Serializable and does not derive from
 * ResponseBase.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import com.taldavel.nl.whereabouts.android.json.entity.Entry;

public class SyncResponse {

    public Entry[] entries;
}
