/*
 * The two category kinds that a CategoryRequest or CategoryResponse can name.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

public enum CategoryType {
	TRAVEL_ENTRY,
	ENTRY;
}
