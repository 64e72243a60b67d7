/*
 * View contract that shows one address in the given edit mode, along with an enabled flag.
 */
package com.taldavel.nl.whereabouts.android.view;

import com.taldavel.nl.whereabouts.android.json.entity.Address;
import com.taldavel.nl.whereabouts.android.service.entity.EditModeType;

/**
 * Addresses view
 * @ingroup Views
 */
public interface IAddressView extends IViewBase
{
    void updateView(Address adress, EditModeType editModeType, boolean enabled);
}
