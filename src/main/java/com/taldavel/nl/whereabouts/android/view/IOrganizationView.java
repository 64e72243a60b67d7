/*
 * View contract that lists security profiles and takes an item click as a position and a tag.
 */
package com.taldavel.nl.whereabouts.android.view;

import com.taldavel.nl.whereabouts.android.json.entity.SecurityProfile;

import java.util.List;

/**
 * Organization-profile view
 * @ingroup Views
 */
public interface IOrganizationView extends IViewBase
{
    void updateView(List<SecurityProfile> profile);

    void onClickItem(int clickedPosition, String tag);
}
