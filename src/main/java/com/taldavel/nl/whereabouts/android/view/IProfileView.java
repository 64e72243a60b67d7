package com.taldavel.nl.whereabouts.android.view;

/**
 * Profile view
 * @ingroup Views
 */
public interface IProfileView extends IViewBase
{
}
