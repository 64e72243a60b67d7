/*
 * View contract that shows a calendar-month response and receives a refresh flag.
 */
package com.taldavel.nl.whereabouts.android.view;

import com.taldavel.nl.whereabouts.android.service.entity.CalendarMonthResponse;

public interface ICalendarMonthView extends IViewBase, IitemView
{
    void updateView(CalendarMonthResponse calendarMonthResponse, boolean refresh);
}
