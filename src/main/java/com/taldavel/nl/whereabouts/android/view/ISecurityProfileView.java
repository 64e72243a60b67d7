/*
 * View contract that shows a list of security profiles.
 */
package com.taldavel.nl.whereabouts.android.view;

import com.taldavel.nl.whereabouts.android.json.entity.SecurityProfile;

import java.util.List;

/**
 * SecurityProfile view
 * @ingroup Views
 */
public interface ISecurityProfileView extends IViewBase
{
    void updateView(List<SecurityProfile> profile);
}
