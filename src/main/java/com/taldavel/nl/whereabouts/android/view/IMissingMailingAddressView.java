/*
 * View contract that shows a missing record together with an address from the entity model.
 */
package com.taldavel.nl.whereabouts.android.view;

import com.taldavel.nl.whereabouts.android.json.entity.Address;
import com.taldavel.nl.whereabouts.android.json.entity.Missing;

/**
 * Missing-Mailing-Address view
 * @ingroup Views
 */
public interface IMissingMailingAddressView extends IViewBase
{
    void updateMissing(Address address, Missing missing);
}
