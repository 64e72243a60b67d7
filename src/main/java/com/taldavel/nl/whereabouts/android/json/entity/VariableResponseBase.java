/*
 * Holds the response codes and description strings shared by response payloads, and turns them
 * into a single message or a first error code. Either list may be null or empty, and each text
 * helper then returns an empty string.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The purpose of this class is to implement variables which many of the
 * responses have in common.
 */
public abstract class VariableResponseBase implements Serializable {

	private static final long serialVersionUID = 6764308161651540409L;
	public static final String NEWLINE = System.getProperty("line.separator");

	public List<Integer> response;
	public List<String> description;

	/**
	 * Returns the first description, or an empty string when the list is null or empty.
	 */
	public String getFirstDescription() {
		String ret = "";
		if (description != null && description.size() > 0) {
			ret = description.get(0);
		}
		return ret;
	}
	
	/**
	 * Joins all descriptions with the platform line separator, so [a, b] gives a, NEWLINE, b; a
	 * null or empty list gives an empty string.
	 */
	public String getErrorDescription() {
		StringBuilder sb = new StringBuilder();
		if (description != null && description.size() > 0) {
			for (int i = 0; i < description.size(); i++) {
				if (i > 0) {
					sb.append(NEWLINE);
				}
				sb.append(description.get(i));
			}			
		}
		return sb.toString();
	}

	/**
	 * The result comes from RequestResponseCodesType.parseFirst applied to the raw response list.
	 */
	public RequestResponseCodesType getFirstError() {
		RequestResponseCodesType ret = RequestResponseCodesType.OK;
		ret = RequestResponseCodesType.parseFirst(response);
		return ret;
	}
}
