/*
 * Status codes an AddressResponse can report, from success to out-of-sync.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

public enum AddressResponseType {
	OK,
	ADD_OK,
	DELETE_OK,
	EXCEPTION,
	OUT_OF_SYNC;
}
