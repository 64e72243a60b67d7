/*
 * View contract that lists region names with one selected.
 */
package com.taldavel.nl.whereabouts.android.view;

import java.util.List;

/**
 * Region view
 * @ingroup Views
 */
public interface IRegionView extends IViewBase
{
    void updateView(List<String> regionList, int selectedRegionId);
}
