/*
 * Travel entry outcomes: per-operation success, out of sync, or failure.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

public enum NewTravelEntryResponseType {
	ADD_OK,
	DELETE_OK,
	EDIT_OK,
	OUT_OF_SYNC,
	UNKOWN_EXCEPTION,
	ERROR
}
