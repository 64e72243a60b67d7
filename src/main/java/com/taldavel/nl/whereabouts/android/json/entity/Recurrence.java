package com.taldavel.nl.whereabouts.android.json.entity;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.core.Resources;

import java.io.Serializable;
import java.util.List;

/**
 * @Description This class supports get and set of recurrence related operations
 *              and conversions. A recurrence class contains different
 *              recurrence types, start and end dates and a list of dates.
 * 
 */
public class Recurrence implements JsonMessage, Serializable {

	/**
	 * Keep this value across compatible field changes, or previously serialized recurrences can no
	 * longer be deserialized.
	 */
	private static final long serialVersionUID = 3174314986621210493L;

	/**
	 * The recurrence type as defined under RecurrenceType
	 */
	public RecurrenceType type = RecurrenceType.NEVER;

	/**
	 * The start date and time in milliseconds since January 1, 1970, 00:00:00
	 * UTC.
	 */
	public long startDate;

	/**
	 * The ending date and time in milliseconds since January 1, 1970, 00:00:00
	 * UTC.
	 */
	public long endDate;

	/**
	 * list of dates the recurrence applies
	 */
	public List<Long> dates;

	/**
	 * @param recurrence the recurrence
	 * @return String
	 * @Description find recurrence text information
	 */
	public static String findRecurrenceText(Recurrence recurrence) {
		StringBuilder recu = new StringBuilder();
		// Throws NullPointerException if recurrence or its type is null. A new recurrence starts
		// as NEVER, so type is set unless it is cleared on purpose.
		switch (recurrence.type) {
		case DAILY:
			recu.append(Resources.findStringById(R.string.repeat_daily));
			break;
		case WEEKLY:
			recu.append(Resources.findStringById(R.string.repeat_weekly));
			break;
		case MONTYLY:
			recu.append(Resources.findStringById(R.string.repeat_never));
			break;
		case QUARTERLY:
			recu.append(Resources.findStringById(R.string.repeat_quarterly));
			break;
		case SPECIFIC:
			recu.append(Resources.findStringById(R.string.repeat_specific));
			break;
		// Reached by NEVER, which appends its raw getValue() text instead of a localized string.
		default:
			recu.append(recurrence.type.getValue());
			break;
		}

		return recu.toString();
	}
}
