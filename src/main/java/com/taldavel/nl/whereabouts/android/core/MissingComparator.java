/*
 * Orders Missing records by timestamp, earliest first; when either side is null the pair counts as
 * equal and 0 is returned.
 */
package com.taldavel.nl.whereabouts.android.core;

import com.taldavel.nl.whereabouts.android.json.entity.Missing;

public class MissingComparator extends ComparatorBase<Missing> {

	@Override
	public int compare(Missing lhs, Missing rhs) {
		int result = 0;

		if (lhs != null && rhs != null) {
			if (lhs.timestamp < rhs.timestamp)
				result = -1;
			else if (lhs.timestamp > rhs.timestamp)
				result = 1;
		}
		return result;
	}

}
