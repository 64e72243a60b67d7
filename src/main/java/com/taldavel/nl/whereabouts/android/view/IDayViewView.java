package com.taldavel.nl.whereabouts.android.view;

import com.taldavel.nl.whereabouts.android.json.entity.EntryBase;

import java.util.Calendar;
import java.util.List;

/**
 * View contract that shows the entries between a from date and a till date, with a refresh flag.
 */
public interface IDayViewView extends IViewBase, IitemView
{
    void updateView(List<EntryBase> entries, Calendar fromDate, Calendar tillDate, boolean refresh);
}
