/*
 * Callbacks for a change-password screen, one per outcome: success, authorization error, server
 * error, different user, unmet password rules or exception.
 */
package com.taldavel.nl.whereabouts.android.view;

/**
 * Change-password view
 * @ingroup Views
 */
public interface IChangePasswordView extends IViewBase
{
    void showAutorisationErrorDialog();

    void onServerError(String errorMsg);

    void onDifferentUser(String errorMsg);

    void onException();

    void onOk();

    void onPasswordNotMeetRequirements();
}
