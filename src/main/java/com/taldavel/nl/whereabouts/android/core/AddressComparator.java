/*
 * Orders addresses by label, ignoring case; a null address or null label on either side compares
 * as equal (0).
 */
package com.taldavel.nl.whereabouts.android.core;

import com.taldavel.nl.whereabouts.android.json.entity.Address;

import java.util.Comparator;

public class AddressComparator implements Comparator<Address> {
	@Override
	public int compare(Address first, Address second) {
		int result = 0;
		if (first != null && second != null) {
			if (first.label != null && second.label != null) {
				result = first.label.compareToIgnoreCase(second.label);
			}
		}
		return result;
	}
}
