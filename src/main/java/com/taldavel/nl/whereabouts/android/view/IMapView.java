/*
 * View contract that places a map marker at a platform address, optionally moving and zooming to
 * it.
 */
package com.taldavel.nl.whereabouts.android.view;

import android.location.Address;

/**
 * Map View
 * @ingroup Views
 */
public interface IMapView extends IViewBase
{
    void updateMarker(Address address, boolean moveToPoint,
            boolean zoomTo);

    void setTitle(String title);
}
