/*
 * Declares three no-argument callbacks, one for each new-item choice.
 */
package com.taldavel.nl.whereabouts.android.presenter;

public interface INewEntryDialogEvents
{
    void onNewEntry();

    void onNewTravelEntry();

    void onNewAttachment();
}
