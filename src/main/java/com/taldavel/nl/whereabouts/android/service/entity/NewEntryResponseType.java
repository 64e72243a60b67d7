/*
 * Entry change outcomes: general or per-operation success, out of sync, or failure.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

public enum NewEntryResponseType {
	OK,
	ADD_OK,
	DELETE_OK,
	OUT_OF_SYNC,
	ERROR,
	UNKOWN_EXCEPTION
}
