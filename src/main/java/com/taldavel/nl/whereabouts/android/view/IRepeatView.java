/*
 * View contract that lists repeat options with one selected.
 */
package com.taldavel.nl.whereabouts.android.view;

import java.util.List;

/**
 * Repeat view
 * @ingroup Views
 */
public interface IRepeatView extends IViewBase
{
    void updateView(List<String> repeatList, int selected);
}
