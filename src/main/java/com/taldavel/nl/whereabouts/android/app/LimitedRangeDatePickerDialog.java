package com.taldavel.nl.whereabouts.android.app;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

/**
 * A DatePickerDialog whose picker only offers the days from min to max. A null min or max leaves
 * that side open.
 */
public class LimitedRangeDatePickerDialog extends DatePickerDialog {

	/**
	 * The picker works in the device's zone, so min and max are taken by their year, month and
	 * day: min from the start of its day, max to the end of its day.
	 */
	public LimitedRangeDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear,
			int dayOfMonth, Calendar min, Calendar max) {
		super(context, callBack, year, monthOfYear, dayOfMonth);

		if (min != null) {
			getDatePicker().setMinDate(toLocalDay(min).getTimeInMillis());
		}
		if (max != null) {
			Calendar end = toLocalDay(max);
			end.add(Calendar.DATE, 1);
			getDatePicker().setMaxDate(end.getTimeInMillis() - 1);
		}
	}

	private static Calendar toLocalDay(Calendar cal) {
		Calendar result = Calendar.getInstance();
		result.clear();
		result.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		return result;
	}
}
