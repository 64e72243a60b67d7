/*
 * View contract that shows an entry with a repeat flag and reports whether the all-day button is
 * on.
 */
package com.taldavel.nl.whereabouts.android.view;

import com.taldavel.nl.whereabouts.android.json.entity.Entry;

/**
 * New-Entry view
 * @ingroup Views
 */
public interface INewEntryView extends IViewBase
{    
    void updateView(Entry entry, boolean repeat);

    boolean isAlldayButtonOn();
}
