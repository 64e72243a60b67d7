package com.taldavel.nl.whereabouts.android.view;

import com.taldavel.nl.whereabouts.android.json.entity.Entry;

/**
 * Recurrence enddate view
 * @ingroup Views
 */
public interface IRecurrenceEnddateView extends IViewBase
{
    /**
     * Takes a whole Entry, the same type that ValidatorOnClickReccurenceEndDate validates.
     */
    void updateView(Entry entry);
}
