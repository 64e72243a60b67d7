/*
 * Formats an Address for the address list. The first line is the label. The second joins street,
 * zip, city and the country's English text with ", ". The left image is a details icon, and there
 * is no right image or third line.
 */
package com.taldavel.nl.whereabouts.android.widget;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.json.entity.Address;

public class AddressDisplay extends DisplayFormaterBase<Address> {

	@Override
	public int getImageRightId() {
		// Zero sets no image resource.
		return 0;
	}

	@Override
	public int getImageLeftId() {
		return R.drawable.details;
	}

	@Override
	public String getText1() {
		StringBuilder sb = new StringBuilder();

		// With no address set, both lines are empty strings instead of null.
		if (m_Data != null) {

			sb.append(m_Data.label);

		}

		return sb.toString();
	}

	@Override
	public String getText2() {
		StringBuilder sb = new StringBuilder();

		if (m_Data != null) {

			sb.append(m_Data.address1);
			sb.append(", ");
			sb.append(m_Data.zip);
			sb.append(", ");
			sb.append(m_Data.city);
			sb.append(", ");
			sb.append(m_Data.getCountry().EN_TXT);

		}

		return sb.toString();
	}

	@Override
	public String getText3() {
		return null;
	}
}
