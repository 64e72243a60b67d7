/*
 * View contract that shows a list of phone records.
 */
package com.taldavel.nl.whereabouts.android.view;

import com.taldavel.nl.whereabouts.android.json.entity.Phone;

import java.util.List;

/**
 * Phone-List View
 * @ingroup Views
 */
public interface IPhoneListView extends IViewBase, IitemView
{
    void updateView(List<Phone> phones);
}
