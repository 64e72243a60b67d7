/*
 * View contract that is updated from a calendar calculator together with a date list.
 */
package com.taldavel.nl.whereabouts.android.view;

import com.taldavel.nl.whereabouts.android.core.CalendarCalculator;
import com.taldavel.nl.whereabouts.android.core.DateList;

public interface ISpecificView extends IViewBase
{
    void updateView(CalendarCalculator calendarCalculator, DateList dateList);
}
