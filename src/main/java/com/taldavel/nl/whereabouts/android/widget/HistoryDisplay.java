package com.taldavel.nl.whereabouts.android.widget;

import com.taldavel.nl.whereabouts.android.json.entity.History;

public class HistoryDisplay extends DisplayFormaterBase<History>
{

	public HistoryDisplay()
	{
		m_displayInfo2.setLines(2);
	}

	@Override
	public String getText1()
	{
		return m_Data.type;
	}

	@Override
	public String getText2()
	{
		return m_Data.shortdetails;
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
