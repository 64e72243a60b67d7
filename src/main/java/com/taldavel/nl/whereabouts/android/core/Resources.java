/*
 * Looks up display text by Android string resource id, first in a localized table and then in the
 * app's own resources. Each lookup turns the id into its resource entry name and queries
 * LocalizationDataSource.where with that name. It closes the data source in a finally block and
 * falls back to the packaged string when the query gives null. findViewById also pushes the text
 * it finds into the view it returns, and findCategoryString maps category codes onto these
 * lookups.
 */
package com.taldavel.nl.whereabouts.android.core;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.LocalizationDataSource;
import com.taldavel.nl.whereabouts.android.json.entity.Category;
import com.taldavel.nl.whereabouts.android.log.Logger;

public class Resources {
	private Resources() {
	}

	/**
	 * Uses the activity's resources for both the name lookup and the fallback string.
	 */
	public static String findStringById(Activity activity, int id) {
		String res = activity.getResources().getResourceEntryName(id);
		String value = null;

		LocalizationDataSource locDs = new LocalizationDataSource();
		try {
			value = locDs.where(res);
		} finally {
			if (locDs != null)
				locDs.close();
		}

		if (value == null) {
			value = activity.getResources().getString(id);
		}

		return value;
	}

	/**
	 * Class.cast throws ClassCastException when the view has another type, and passes null through
	 * when no view has that id.
	 */
	public static <T> T findViewById(View view, int id, Class<T> type) {
		return type.cast(view.findViewById(id));
	}

	public static <T> T findViewById(View view, int id, int textId,
			Class<T> type) {
		String res = view.getContext().getResources()
				.getResourceEntryName(textId);
		String value = null;

		LocalizationDataSource locDs = new LocalizationDataSource();
		try {
			value = locDs.where(res);
		} finally {
			if (locDs != null)
				locDs.close();
		}

		T result = type.cast(view.findViewById(id));

		if (value != null) {
			// Button and EditText are subclasses of TextView, so they are tested before the
			// TextView branch to reach their own handling.
			if (result instanceof Button) {
				((Button) result).setText(value);
			} else if (result instanceof EditText)
				((EditText) result).setText(textId);
			else if (result instanceof Button)
				((Button) result).setText(value);
			else if (result instanceof TextView)
				((TextView) result).setText(value);
			else if (result instanceof WebView) {
				WebView wv = (WebView) result;
				// The localized value is loaded as HTML, and a color of 0 makes the WebView
				// background transparent.
				wv.loadData(value, "text/html", null);
				wv.setBackgroundColor(0);
			}
		} else {
			// Without a localized value, each widget falls back to the packaged string for textId.
			Logger.warn("Resource not found: " + res);
			if (result instanceof Button)
				((Button) result).setText(textId);
			else if (result instanceof EditText)
				((EditText) result).setText(textId);
			else if (result instanceof Button)
				((Button) result).setText(textId);
			else if (result instanceof TextView)
				((TextView) result).setText(textId);
			else if (result instanceof WebView) {
				value = view.getResources().getString(textId);
				WebView wv = (WebView) result;
				wv.loadData(value, "text/html", null);
				wv.setBackgroundColor(0);
			}
		}
		return result;
	}

	public static String findStringByName(View view, int textId) {
		String res = view.getContext().getResources()
				.getResourceEntryName(textId);
		String result = null;

		LocalizationDataSource locDs = new LocalizationDataSource();
		try {
			result = locDs.where(res);
		} finally {
			if (locDs != null)
				locDs.close();
		}
		if (result == null)
			result = view.getContext().getResources().getString(textId);
		return result;
	}

	/**
	 * Same lookup as the activity variant but through the application instance, for callers with
	 * no activity or view at hand.
	 */
	public static String findStringById(int id) {
		String res = WhereAboutsApplication.getInstance().getResources()
				.getResourceEntryName(id);
		String value = null;

		LocalizationDataSource locDs = new LocalizationDataSource();
		try {
			value = locDs.where(res);
		} finally {
			if (locDs != null)
				locDs.close();
		}

		if (value == null) {
			value = WhereAboutsApplication.getInstance().getResources()
					.getString(id);
		}

		return value;
	}

	/**
	 * Codes must match exactly, including case; a null category or any other code yields an empty
	 * string.
	 */
	public static String findCategoryString(Category category) {
		if (category != null) {
			if (category.specificcode.equals("daily"))
				return findStringById(R.string.cat_daily);
			else if (category.specificcode.equals("Other"))
				return findStringById(R.string.cat_Other);
			else if (category.specificcode.equals("Training"))
				return findStringById(R.string.cat_Training);
			else if (category.specificcode.equals("Competition"))
				return findStringById(R.string.cat_Competition);
		}
		return "";
	}
}
