/*
 * View contract that shows one missing group, editable or not, and takes a validation flag.
 */
package com.taldavel.nl.whereabouts.android.view;

import com.taldavel.nl.whereabouts.android.service.entity.MissingGroup;

/**
 * Missing-Reason view
 * @ingroup Views
 */
public interface IMissingReasonView extends IViewBase
{
    void updateView(MissingGroup missingGroup, boolean editable);

    void setValidate(boolean isValidate);
}
