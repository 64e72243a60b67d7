/*
 * View contract for showing a list of addresses, with the address matching the given id
 * preselected.
 */
package com.taldavel.nl.whereabouts.android.view;

import com.taldavel.nl.whereabouts.android.json.entity.Address;

import java.util.List;

/**
 * Address-List View
 * @ingroup Views
 */
public interface IAddressListView extends IViewBase, IitemView
{
	void updateView(List<Address> addresses, long preselectId);
}
