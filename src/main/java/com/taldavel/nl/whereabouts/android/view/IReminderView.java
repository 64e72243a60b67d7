/*
 * View contract that shows reminder settings: enabled, vibrate, interval, minutes and hours.
 */
package com.taldavel.nl.whereabouts.android.view;

/**
 * Reminder view
 * @ingroup Views
 */
public interface IReminderView extends IViewBase
{
    void updateView(boolean enabled, Boolean vibrate, int interval, int minutes, int hours);
}
