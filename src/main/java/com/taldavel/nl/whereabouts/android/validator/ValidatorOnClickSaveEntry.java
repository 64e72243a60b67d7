/*
 * Guards the save-entry click: beforeValidate reloads the entry from the presenter. isValid then
 * requires an address and a category, a start that is not after the end and, for a recurring
 * entry, a recurrence start that is not after its end. For a timeslot entry it also requires the
 * slot times to fall inside the entry's span, unless the entry is zero-length, all-day, or of
 * REGULAR or OTHER category.
 */
package com.taldavel.nl.whereabouts.android.validator;

import android.view.View;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.json.entity.CategoryType;
import com.taldavel.nl.whereabouts.android.json.entity.Entry;
import com.taldavel.nl.whereabouts.android.json.entity.RecurrenceType;
import com.taldavel.nl.whereabouts.android.presenter.NewEntryPresenter;
import com.taldavel.nl.whereabouts.android.view.IViewBase;

import java.util.Calendar;

/**
 * Validation Save Entry Onclick event
 * @ingroup Validator
 */
public class ValidatorOnClickSaveEntry extends OnClickValidatorBase<Entry>
{
	private NewEntryPresenter m_Presenter;

	public ValidatorOnClickSaveEntry(IViewBase view, Entry entry, NewEntryPresenter presenter, View.OnClickListener onClicklist)
	{
		super(view, entry, onClicklist);

		m_Presenter = presenter;
	}

	@Override
	public void beforeValidate()
	{
		setData(m_Presenter.getEntry());
	}

	@Override
	protected boolean isValid(Entry entry)
	{
		boolean isValid = false;

		if (entry == null)
		{
			m_msg = WhereAboutsApplication.getInstance().findStringById(R.string.validator_entry_is_null);
		}
		else if (entry.address.id == 0)
		{
			// An address id of 0 is taken as no address picked.
			m_msg = WhereAboutsApplication.getInstance().findStringById(R.string.validator_no_address);
		}
		else if (entry.categoryID == 0)
		{
			m_msg = WhereAboutsApplication.getInstance().findStringById(R.string.validator_no_category);
		}
		else if (entry.startdatetime > entry.enddatetime)
		{
			m_msg = WhereAboutsApplication.getInstance().findStringById(R.string.validator_starttime_before_endtime);
		}
		else if (entry.recurrence != null && entry.recurrence.type != RecurrenceType.NEVER && entry.recurrence.startDate > entry.recurrence.endDate)
		{
			// This check reuses the start-before-end message for a recurrence; a null recurrence
			// or type NEVER skips it.
			m_msg = WhereAboutsApplication.getInstance().findStringById(R.string.validator_starttime_before_endtime);
		}
		else if (entry.timeslot)
		{
		    if (entry.startdatetime == entry.enddatetime || isAllDay(entry) || isRegularOrOther(entry))
		    {
		        isValid = true;
		    }
		    else
		    {
		        Calendar entrystartdate = UTCDateTime.getUTCCalendar(entry.startdatetime);
                Calendar entryenddate = UTCDateTime.getUTCCalendar(entry.enddatetime);
		        Calendar slotstartdate = UTCDateTime.parseToUTCCalendar(entry.slotStartTime);
		        Calendar slotenddate = UTCDateTime.parseToUTCCalendar(entry.slotEndTime);

    		    // Moves the slot start time onto the entry's start day, so a slot at 09:00 with an
    		    // entry starting at 08:00 on a given day becomes 09:00 that day.
    		    slotstartdate.set(Calendar.YEAR, entrystartdate.get(Calendar.YEAR));
                slotstartdate.set(Calendar.MONTH, entrystartdate.get(Calendar.MONTH));
                slotstartdate.set(Calendar.DAY_OF_MONTH, entrystartdate.get(Calendar.DAY_OF_MONTH));

                slotenddate.set(Calendar.YEAR, entryenddate.get(Calendar.YEAR));
                slotenddate.set(Calendar.MONTH, entryenddate.get(Calendar.MONTH));
                slotenddate.set(Calendar.DAY_OF_MONTH, entryenddate.get(Calendar.DAY_OF_MONTH));

    		    // The slot start must lie within the entry span, and the slot end must lie between
    		    // the slot start and the entry end. For example, an entry from 08:00 to 10:00 with
    		    // a slot from 09:00 to 11:00 fails on the end.
    		    boolean isStartslottimOk = isBetweenDateTime(entrystartdate, slotstartdate, entryenddate);
    		    boolean isEndslottimOk = isBetweenDateTime(slotstartdate, slotenddate, entryenddate);

                if(isStartslottimOk && isEndslottimOk)
                {
                    isValid = true;
                }
                else
                {
                    isValid = false;
                    m_msg = WhereAboutsApplication.getInstance().findStringById(R.string.validator_60_min_slot);
                }
		    }
		}
		else
		{
			isValid = true;
		}

		return isValid;
	}

	/**
	 * Inclusive test on milliseconds: true when after <= between <= before, so times equal to a
	 * bound pass.
	 */
	boolean isBetweenDateTime(Calendar m_after, Calendar m_between, Calendar m_before)
	{
	    boolean valid = false;;
	    if(m_between.getTimeInMillis() >= m_after.getTimeInMillis() && m_between.getTimeInMillis() <= m_before.getTimeInMillis())
	    {
	        valid = true;
	    }
	    return valid;
	}

	/**
	 * Compares only the hour and minute of start and end, so any span whose start and end share
	 * the same clock time counts as all day.
	 */
	public boolean isAllDay(Entry entry)
    {
        Calendar startDate = UTCDateTime.parseToCalendar(entry.startdatetime);
        Calendar endDate = UTCDateTime.parseToCalendar(entry.enddatetime);

        return (startDate.get(Calendar.HOUR_OF_DAY) == endDate.get(Calendar.HOUR_OF_DAY) && startDate.get(Calendar.MINUTE) == endDate.get(Calendar.MINUTE));
    }

    /**
     * Parses the category's specificcode and matches REGULAR or OTHER.
     */
    private boolean isRegularOrOther(Entry m_Entry)
    {
        return (CategoryType.parse(m_Entry.getCategory().specificcode) == CategoryType.REGULAR || CategoryType.parse(m_Entry.getCategory().specificcode) == CategoryType.OTHER);
    }
}
