package com.taldavel.nl.whereabouts.android.view;

/**
 * Send-password view
 * @ingroup Views
 */
public interface ISendPasswordView extends IViewBase
{
    /**
     * Receives only an error message string.
     */
    void updateView(String errorMessage);
}
