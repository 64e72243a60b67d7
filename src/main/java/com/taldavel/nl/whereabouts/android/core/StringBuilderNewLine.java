/*
 * Accumulates lines and appends WhereAboutsApplication.NEWLINE after each one. Null or empty
 * values are dropped, so no blank lines appear, and the text ends with a separator after the last
 * line.
 */
package com.taldavel.nl.whereabouts.android.core;

import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;

public class StringBuilderNewLine {
	private StringBuilder m_sb = new StringBuilder();

	public void appendLine(String value) {
		if (value != null && value.length() > 0) {
			m_sb.append(value);
			m_sb.append(WhereAboutsApplication.NEWLINE);
		}
	}

	@Override
	public String toString() {
		return m_sb.toString();
	}
}
