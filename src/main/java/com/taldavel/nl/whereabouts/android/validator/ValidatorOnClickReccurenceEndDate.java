/*
 * Accepts a click only when the entry's recurrence has an end date that is set and not before the
 * entry start and, for weekly recurrence, has at least one day chosen.
 */
package com.taldavel.nl.whereabouts.android.validator;

import android.view.View;

import com.taldavel.nl.whereabouts.android.json.entity.Entry;
import com.taldavel.nl.whereabouts.android.json.entity.RecurrenceType;
import com.taldavel.nl.whereabouts.android.view.IViewBase;

/**
 * Validation Recurrence enddates
 * @ingroup Validator
 */
public class ValidatorOnClickReccurenceEndDate extends OnClickValidatorBase<Entry>
{
    public ValidatorOnClickReccurenceEndDate(IViewBase view, Entry entry, View.OnClickListener onClickListener)
    {
        super(view, entry, onClickListener);
    }

    @Override
    protected boolean isValid(Entry data)
    {
        boolean isValid = false;

        // Checks run in order, and the first one that fails sets the message; an end date of 0
        // counts as unset.
        if (data.recurrence.endDate == 0)
        {
            m_msg = "No recurrence enddate";
        }
        else if (data.recurrence.endDate < data.startdatetime || data.startdatetime == 0)
        {
            // Also reached when startdatetime is 0, whatever the end date is.
            m_msg = "Recurrence end date must be after start date";
        }
        else if (data.recurrence.type == RecurrenceType.WEEKLY && (data.recurrence.dates == null || data.recurrence.dates.size() == 0))
        {
            m_msg = "No days selected";
        }
        else
        {
            isValid = true;
        }

        return isValid;
    }
}
