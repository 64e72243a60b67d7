/*
 * Formats a Missing item as a row whose first line is a red title looked up from the parsed
 * MissingCode, with an empty second line, no third line and image ids of 0.
 */
package com.taldavel.nl.whereabouts.android.widget;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.json.entity.Missing;
import com.taldavel.nl.whereabouts.android.json.entity.MissingCode;

public class MissingDisplay extends DisplayFormaterBase<Missing>
{
	private MissingCode m_missingCode;

	public MissingDisplay()
	{
		m_displayInfo1.setColor(R.color.red);
	}

	@Override
	protected void init()
	{
		// getText1 depends on this parse of the current m_Data's code, so it must have run for the
		// item being shown.
		m_missingCode = MissingCode.parse(m_Data.code);
	}

	@Override
	public String getText1()
	{
		return "" + WhereAboutsApplication.getInstance()
				.findStringById(m_missingCode.getTitleID());
	}

	@Override
	public String getText2()
	{
		return "";
	}

	@Override
	public String getText3()
	{

		return null;
	}

	@Override
	public int getImageRightId()
	{
		return 0;
	}

	@Override
	public int getImageLeftId()
	{
		return 0;
	}

}
