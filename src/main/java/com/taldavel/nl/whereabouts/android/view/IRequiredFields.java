/*
 * Single callback that passes a view a required-fields enabled flag.
 */
package com.taldavel.nl.whereabouts.android.view;

public interface IRequiredFields 
{
    void onRequiredFields(boolean enabled);
}
