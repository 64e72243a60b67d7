package com.taldavel.nl.whereabouts.android.widget;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.json.entity.Notification;

public class NotificationDisplay extends DisplayFormaterBase<Notification>
{

	public NotificationDisplay()
	{
		m_displayInfo2.setLines(2);
	}

	@Override
	public String getText1()
	{
		return m_Data.subject;
	}

	@Override
	public String getText2()
	{
		return m_Data.sender;
	}

	@Override
	public String getText3()
	{
		return null;
	}

	@Override
	public int getImageRightId()
	{
		return R.drawable.pijl;
	}

	@Override
	public int getImageLeftId()
	{
		return 0;
	}

}
