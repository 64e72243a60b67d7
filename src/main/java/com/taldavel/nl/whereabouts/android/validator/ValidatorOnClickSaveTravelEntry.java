/*
 * Guards the save-travel-entry click: beforeValidate reloads the travel entry from the presenter.
 * isValid then requires a transportation type, non-blank arrival and departure locations, and a
 * departure that is not later than the arrival.
 */
package com.taldavel.nl.whereabouts.android.validator;

import android.view.View;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.json.entity.TravelEntry;
import com.taldavel.nl.whereabouts.android.presenter.NewTravelEntryPresenter;
import com.taldavel.nl.whereabouts.android.view.IViewBase;

/**
 * Validation Save TravelEntry Onclick event
 * @ingroup Validator
 */
public class ValidatorOnClickSaveTravelEntry extends OnClickValidatorBase<TravelEntry>
{
	/**
	 * Supplies the entry loaded before each check, so edits made after construction are seen.
	 */
	private NewTravelEntryPresenter m_Presenter;

	public ValidatorOnClickSaveTravelEntry(IViewBase view, TravelEntry travelEntry, NewTravelEntryPresenter presenter, View.OnClickListener onClicklist)
	{
		super(view, travelEntry, onClicklist);

		m_Presenter = presenter;
	}

	@Override
	public void beforeValidate()
	{
		setData(m_Presenter.getTravelEntry());
	}

	@Override
	protected boolean isValid(TravelEntry travelEntry)
	{
		boolean isValid = false;

		// Checks run in order and only the first failure's message is kept; a null entry reuses
		// the entry-missing text.
		if (travelEntry == null)
		{
			m_msg = WhereAboutsApplication.getInstance().findStringById(R.string.validator_entry_is_null);
		}
		else if (travelEntry.transportationtype == null)
		{
			m_msg = WhereAboutsApplication.getInstance().findStringById(R.string.validator_no_transportationtype);
		}
		else if (!StringValidator.isValid(travelEntry.arrivalloc))
		{
			m_msg = WhereAboutsApplication.getInstance().findStringById(R.string.validator_no_arrivalloc);
		}
		else if (!StringValidator.isValid(travelEntry.departureloc))
		{
			m_msg = WhereAboutsApplication.getInstance().findStringById(R.string.validator_no_departureloc);
		}
		else if (travelEntry.departuretimedate > travelEntry.arrivaltimedate)
        {
            // Equal departure and arrival times pass; only a departure strictly later than the
            // arrival fails.
            m_msg = WhereAboutsApplication.getInstance().findStringById(R.string.validator_departimemustbeforearival);
        }
		else
		{
			isValid = true;
		}

		return isValid;
	}

}
