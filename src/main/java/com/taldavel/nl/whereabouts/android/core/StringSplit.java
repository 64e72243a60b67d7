/*
 * Returns the part of a string before the first match of a separator, which String.split treats as
 * a regular expression, so "." or "|" must be escaped. Input with no match comes back whole and
 * null gives null. Input made only of separators, such as "," split on ",", also gives null
 * because split then returns an empty array.
 */
package com.taldavel.nl.whereabouts.android.core;

public class StringSplit {
	private String m_Split;
	private String[] m_Data;

	public StringSplit(String split) {
		this.m_Split = split;
	}

	private void split(String data) {
		m_Data = data.split(m_Split);
	}

	public String firstElement(String data) {
		String result = null;

		if (data != null) {
			split(data);
			if (m_Data != null && m_Data.length > 0)
				result = m_Data[0];
		}
		return result;
	}
}
