/*
 * View contract that lists country names with one preselected.
 */
package com.taldavel.nl.whereabouts.android.view;

import java.util.List;

/**
 * Country View
 * @ingroup Views
 */
public interface ICountryView extends IViewBase
{
    void updateView(List<String> countires, int preselectId);
}
