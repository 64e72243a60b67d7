/*
 * Callbacks for a login screen: errors, progress and authorization dialogs, clearing, and
 * required-field state.
 */
package com.taldavel.nl.whereabouts.android.view;

public interface ILoginView extends IViewBase, IRequiredFields
{
    void onServerError(String errorMsg);

    void onDifferentUser(String msg);

    void showProgressDialog();

    void hideProgressDialog();

    void showAutorisationErrorDialog();

    void clear();
}
