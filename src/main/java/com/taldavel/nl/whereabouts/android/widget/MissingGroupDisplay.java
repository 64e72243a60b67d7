package com.taldavel.nl.whereabouts.android.widget;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.json.entity.MissingCode;
import com.taldavel.nl.whereabouts.android.service.entity.MissingGroup;

public class MissingGroupDisplay extends DisplayFormaterBase<MissingGroup> {
	private MissingCode m_missingcode;

	@Override
	protected void init() {
		m_missingcode = MissingCode.parse(m_Data.getCode());
	}

	@Override
	public String getText1() {
		StringBuffer sb = new StringBuffer();
		sb.append(WhereAboutsApplication.getInstance().findStringById(
				m_missingcode.getTitleID()));
		sb.append(": ");
		return sb.toString();
	}

	@Override
	public String getText2() {
		StringBuffer sb = new StringBuffer();
		sb.append(WhereAboutsApplication.getInstance().findStringById(
				m_missingcode.getResourceID()));
		return sb.toString();
	}

	@Override
	public String getText3() {
		StringBuffer sb = new StringBuffer();
		return sb.toString();
	}

	@Override
	public int getImageRightId() {
		// The code is cast to int. 303, 304 and 305 show pijl_light, while 301, 302 and any other
		// value give 0.
		switch ((int)m_Data.getCode()) {
		case 301:
			return 0;

		case 302:
			return 0;

		case 303:
			return R.drawable.pijl_light;

		case 304:
			return R.drawable.pijl_light;

		case 305:
			return R.drawable.pijl_light;

		}
		return 0;
	}

	@Override
	public int getImageLeftId() {
		return 0;
	}

}
