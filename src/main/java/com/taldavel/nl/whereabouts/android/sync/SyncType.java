package com.taldavel.nl.whereabouts.android.sync;

import java.util.EnumSet;

/**
 * Synchronization types
 * @ingroup Sync
 */
public enum SyncType
{
    LANGUAGES, STATE, ENTRY,
    COUNTRY, CATEGORY, ADDRESS, MISSING, QUARTER, QUARTERMISSING;

    /// SyncTypes from LANGUAGES up to and including QUARTER
    public  static EnumSet<SyncType> ALL () {
        // EnumSet.range is inclusive and follows declaration order, so MISSING is part of ALL()
        // and only QUARTERMISSING is left out. Reordering the constants changes the set.
        return (EnumSet.range(LANGUAGES, QUARTER));
    }
}
